package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's interstitial ad: it is never loaded. */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * Always false here; Audience Network's becomes true once loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
