package com.facebook.ads;

/** Stand-in for Facebook Audience Network's InterstitialAdListener: never called. */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
