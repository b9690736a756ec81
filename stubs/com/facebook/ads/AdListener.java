package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdListener: no ad ever loads, so none is called. */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
