package com.google.android.gms.ads.t;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' rewarded ad (t.b), under the names its callers use: b() loads,
 * a() tells whether an ad is loaded, which is never, and c() shows it, so there is nothing to show.
 */
public class b {

    public b(Context context, String adUnitId) {
    }

    public void b(AdRequest request, d_2 loadCallback) {
    }

    public boolean a() {
        return false;
    }

    public void c(Activity activity, c callback) {
    }
}
