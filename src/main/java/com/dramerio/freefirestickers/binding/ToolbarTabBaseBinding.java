/*
 * Holds an ad container, app bar, toolbar, tab strip and pager as public final fields that a
 * subclass such as AppBarTabsBinding fills once; it declares no variables or rebind logic.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ToolbarTabBaseBinding extends ViewDataBinding {

    public final LinearLayout adLayout;
    public final AppBarLayout appBarLayout;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * The ad container comes first, so AppBarTabsBinding passes its slot 5 ahead of slots 1 to 4.
     */
    protected ToolbarTabBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                    LinearLayout adLayout, AppBarLayout appBarLayout,
        TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.adLayout = adLayout;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

}
