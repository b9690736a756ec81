/*
 * Holds an app bar, tab strip, progress bar and the app's own CustomViewPager as public final
 * fields that a subclass sets once in its constructor; it adds no binding logic.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.helpers.CustomViewPager;

public abstract class TabPagerBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final CustomViewPager viewPager;

    /**
     * The progress bar is taken before the tab layout, the reverse of the field order.
     */
    protected TabPagerBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                  AppBarLayout appBarLayout, ProgressBar progressBar,
                                  TabLayout tabLayout, CustomViewPager viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
