package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's native ad. No native ad ever arrives, so nothing
 * implements it.
 */
public interface NativeAd {

    String getAdvertiserName();

    String getAdBodyText();

    String getAdSocialContext();

    boolean hasCallToAction();

    String getAdCallToAction();

    String getSponsoredTranslation();

    void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                    List<View> clickableViews);

    void destroy();
}
