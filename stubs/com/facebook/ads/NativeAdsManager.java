package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's native ads manager: no native ad ever arrives. */
public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
    }

    /**
     * Empty here; the SDK fetches ads and calls onAdsLoaded or onAdError.
     */
    public void loadAds() {
    }

    /** Returns null: there is no loaded ad to hand out. */
    public NativeAd nextNativeAd() {
        return null;
    }

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
