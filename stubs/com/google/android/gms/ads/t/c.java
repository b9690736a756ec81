package com.google.android.gms.ads.t;

/**
 * Stand-in for Google Mobile Ads' rewarded ad callback (t.c): a closed, b(errorCode) failed to
 * show, c opened, d(reward) reward earned. No rewarded ad is ever shown, so none is called.
 */
public interface c {

    void a();

    void b(int errorCode);

    void c();

    void d(a reward);
}
