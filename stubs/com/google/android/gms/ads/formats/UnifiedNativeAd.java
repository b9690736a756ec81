package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' native ad. No native ad ever arrives, so nothing implements it.
 */
public interface UnifiedNativeAd {

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    String getHeadline();

    Image getIcon();

    String getPrice();

    Double getStarRating();

    String getStore();

    void destroy();

    interface Image {
        Drawable getDrawable();
    }

    interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
