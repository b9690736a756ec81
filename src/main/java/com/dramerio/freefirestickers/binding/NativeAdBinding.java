/*
 * Gives final, typed fields for the views of a Facebook Audience Network native ad card, which a
 * concrete binding fills once, so the code that shows an ad can fill each part directly.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

/**
 * Base for the Facebook native ad card: icon, title, sponsored label, ad choices, media, social
 * context, body and call to action.
 */
public abstract class NativeAdBinding extends ViewDataBinding {

    public final LinearLayout adChoicesContainer;
    public final LinearLayout adUnit;
    public final TextView adBody;
    public final Button callToAction;
    /**
     * AdIconView and MediaView are Audience Network views, so inflating this layout needs that
     * SDK's classes.
     */
    public final AdIconView adIcon;
    public final MediaView adMedia;
    public final TextView socialContext;
    public final TextView sponsoredLabel;
    public final TextView advertiserName;

    /**
     * Parameters follow field order. The four TextViews share one type, so a subclass must keep
     * their positions exact.
     */
    protected NativeAdBinding(Object bindingComponent, View view, int localFieldCount,
                              LinearLayout adChoicesContainer, LinearLayout adUnit, TextView adBody,
                              Button callToAction, AdIconView adIcon, MediaView adMedia,
                              TextView socialContext, TextView sponsoredLabel, TextView advertiserName) {
        super(bindingComponent, view, localFieldCount);
        this.adChoicesContainer = adChoicesContainer;
        this.adUnit = adUnit;
        this.adBody = adBody;
        this.callToAction = callToAction;
        this.adIcon = adIcon;
        this.adMedia = adMedia;
        this.socialContext = socialContext;
        this.sponsoredLabel = sponsoredLabel;
        this.advertiserName = advertiserName;
    }

}
