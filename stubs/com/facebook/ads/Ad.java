package com.facebook.ads;

/** Stand-in for Facebook Audience Network's Ad, the type its listeners receive. */
public interface Ad {
}
