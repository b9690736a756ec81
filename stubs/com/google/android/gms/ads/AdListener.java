package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener. No ad ever loads here, so none of its methods is
 * ever called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
