package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network (not served by any registry): no ad is ever loaded. */
public class AudienceNetworkAds {

    /**
     * Empty here, unlike the SDK's setup.
     */
    public static void initialize(Context context) {
    }
}
