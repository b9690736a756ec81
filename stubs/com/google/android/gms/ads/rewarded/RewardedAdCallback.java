package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' rewarded ad callback. No rewarded ad is ever shown, so none is
 * called.
 */
public interface RewardedAdCallback {

    void onRewardedAdClosed();

    void onRewardedAdFailedToShow(int errorCode);

    void onRewardedAdOpened();

    void onUserEarnedReward(RewardItem reward);
}
