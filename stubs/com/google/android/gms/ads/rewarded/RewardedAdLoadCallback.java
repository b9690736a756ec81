package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' rewarded ad load callback. No rewarded ad ever loads. */
public interface RewardedAdLoadCallback {

    void onRewardedAdFailedToLoad(int errorCode);

    void onRewardedAdLoaded();
}
