/*
 * Holds five views as final fields: an app bar, a toolbar, tabs, a ViewPager and a LinearLayout.
 * Each is set once by the protected constructor after the superclass constructor has run.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBaseBinding extends ViewDataBinding {
    public final LinearLayout adLayout;

    public final AppBarLayout appBarLayout;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final ViewPager viewPager;

    /**
     * The parameter list matches ToolbarViewPagerBaseBinding's, but the two base types are
     * unrelated, so a binding of one cannot stand in for the other.
     */
    protected TabbedPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLayout, AppBarLayout appBarLayout, TabLayout tabLayout,
            Toolbar toolbar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
