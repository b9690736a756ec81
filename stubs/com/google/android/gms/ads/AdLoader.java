package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for Google Mobile Ads' native ad loader: no native ad ever arrives. */
public class AdLoader {

    private AdLoader() {
    }

    /**
     * Empty here; Google Mobile Ads fetches ads and calls the builder's listeners.
     */
    public void loadAds(AdRequest request, int count) {
    }

    public static class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(
                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
