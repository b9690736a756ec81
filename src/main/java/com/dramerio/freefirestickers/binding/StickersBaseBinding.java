/*
 * Declares the fields shared by bindings of the stickers layout: thirteen views plus the
 * TryAgainBaseBinding of an included layout. All are final and set once in the protected
 * constructor. A subclass finds the views and the included binding and passes them in. The
 * constructor then registers the included binding with this one, so the included binding takes
 * part in this binding's lifecycle.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.helpers.CustomViewPager;

/**
 * Views of the stickers screen. noInternet is not a View: it holds the binding of an included
 * layout, and hasPendingBindings(), invalidateAll() and executeBindings() in the subclass pass their work on to it.
 */
public abstract class StickersBaseBinding extends ViewDataBinding {
    public final CardView cvCreateNow;

    public final LinearLayout layoutNoRecord;

    public final LinearLayout nativeAdAdMob;

    public final NestedScrollView nestedScrollView;

    public final TryAgainBaseBinding noInternet;

    /**
     * In StickersBinding this is the view in slot 1, the parent under which the included layout
     * sits; it is distinct from noInternet itself.
     */
    public final LinearLayout layoutNoInternetWrapper;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerViewAd;

    public final RecyclerView recyclerViewStickers;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TabLayout tabLayout;

    public final TextView txtNoRecord;

    public final TextView txtNoRecordTitle;

    public final CustomViewPager viewPager;

    /**
     * Argument order must match the subclass's casts. Two LinearLayouts, two RecyclerViews and two
     * TextViews sit side by side, so a swap still compiles.
     */
    protected StickersBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cvCreateNow, LinearLayout layoutNoRecord, LinearLayout nativeAdAdMob,
            NestedScrollView nestedScrollView, TryAgainBaseBinding noInternet,
            LinearLayout layoutNoInternetWrapper, ProgressBar progressBar,
            RecyclerView recyclerViewAd, RecyclerView recyclerViewStickers,
            SwipeRefreshLayout swipeRefreshLayout, TabLayout tabLayout, TextView txtNoRecord,
            TextView txtNoRecordTitle, CustomViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCreateNow = cvCreateNow;
        this.layoutNoRecord = layoutNoRecord;
        this.nativeAdAdMob = nativeAdAdMob;
        this.nestedScrollView = nestedScrollView;
        this.noInternet = noInternet;
        // setContainedBinding, from ViewDataBinding, makes this binding the container of
        // noInternet, so rebind requests from the included binding go through this one.
        setContainedBinding(this.noInternet);
        this.layoutNoInternetWrapper = layoutNoInternetWrapper;
        this.progressBar = progressBar;
        this.recyclerViewAd = recyclerViewAd;
        this.recyclerViewStickers = recyclerViewStickers;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.txtNoRecord = txtNoRecord;
        this.txtNoRecordTitle = txtNoRecordTitle;
        this.viewPager = viewPager;
    }
}
