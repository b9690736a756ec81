/*
 * Holds the toolbar, view pager and ad container of a slider layout as final fields, which a
 * concrete binding fills once from the views data binding found in the inflated layout.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Base for the media sliders: a view pager under a toolbar, and an ad container.
 */
public abstract class ContentMainBaseBinding extends ViewDataBinding {

    public final LinearLayout adContainer;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * watches.
     */
    protected ContentMainBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                     LinearLayout adContainer, Toolbar toolbar, ViewPager viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.adContainer = adContainer;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

}
