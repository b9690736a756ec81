package com.google.android.gms.ads.t;

/** Stand-in for Google Mobile Ads' reward item (t.a): no reward is ever earned here. */
public interface a {
}
