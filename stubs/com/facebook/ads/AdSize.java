package com.facebook.ads;

/** Stand-in for Facebook Audience Network's banner size. */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
