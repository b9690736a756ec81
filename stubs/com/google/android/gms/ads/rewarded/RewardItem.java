package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' reward item: no reward is ever earned here. */
public interface RewardItem {
}
