/*
 * Holds the views of a tabbed screen with a progress indicator as public final fields that a
 * subclass fills once. These are an app bar, toolbar, tab strip, pager, progress bar and message
 * text. Callers read the fields directly; the class adds no lookup or rebind logic.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ProgressToolbarBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final TextView messageText;
    public final ViewPager viewPager;

    /**
     * The progress bar comes second, right after the app bar, so the subclass must pass views in
     * this signature's order.
     */
    protected ProgressToolbarBaseBinding(Object bindingComponent, View view,
            int localFieldCount, AppBarLayout appBarLayout, ProgressBar progressBar,
            TabLayout tabLayout, Toolbar toolbar, TextView messageText,
            ViewPager viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.messageText = messageText;
        this.viewPager = viewPager;
    }

}
