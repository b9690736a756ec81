package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' native ad, under the names its callers use (b advertiser,
 * c body, d call to action, e headline, f icon, h price, i star rating, j store). No native ad
 * ever arrives, so nothing implements it.
 */
public interface UnifiedNativeAd {

    String b();

    String c();

    String d();

    String e();

    Image f();

    String h();

    Double i();

    String j();

    void destroy();

    interface Image {
        Drawable a();
    }

    interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
