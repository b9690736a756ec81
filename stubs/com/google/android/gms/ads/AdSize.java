package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner size; g is the one size its callers name. */
public class AdSize {

    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
