package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, under the names its callers use: j() is called when
 * an ad has loaded and f() when it was closed. No ad ever loads here, so neither is ever called.
 */
public abstract class AdListener {

    public void j() {
    }

    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
