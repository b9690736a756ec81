package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdError, the type its error callbacks receive. */
public class AdError {
}
