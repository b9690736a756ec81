package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's banner view: an empty view whose ad never loads, so
 * its listener's onAdLoaded is never called.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Does nothing here; Audience Network fetches an ad.
     */
    public void loadAd() {
    }
}
