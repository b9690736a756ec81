package com.google.android.gms.ads.t;

/**
 * Stand-in for Google Mobile Ads' rewarded ad load callback (t.d_2): a(errorCode) failed, b()
 * loaded. No rewarded ad ever loads.
 */
public interface d_2 {

    void a(int errorCode);

    void b();
}
