package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served by any registry): no ad is ever loaded. */
public class MobileAds {

    /**
     * Empty here, unlike the SDK's initialization.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
