/*
 * Holds the views of a list screen as public final fields filled once by ListBinding's
 * constructor. These are an app bar and toolbar, a swipe-to-refresh scroll area with two
 * RecyclerViews, a progress bar, an empty-state text, a floating action button, an ad container,
 * and the binding of an included offline-state layout. The nested binding is also registered as
 * contained, tying it to this binding.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ListBaseBinding extends ViewDataBinding {

    public final LinearLayout adLayout;
    public final AppBarLayout appBarLayout;
    public final FloatingActionButton fab;
    public final LinearLayout contentLayout;
    public final NestedScrollView nestedScrollView;
    /**
     * A whole child binding rather than a view; ListBinding forwards invalidation, pending checks
     * and execution to it.
     */
    public final TryAgainBaseBinding noInternetBinding;
    public final ProgressBar progressBar;
    public final TextView noRecordText;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerViewAd;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Toolbar toolbar;

    protected ListBaseBinding(Object bindingComponent, View view, int localFieldCount,
                              LinearLayout adLayout, AppBarLayout appBarLayout,
                              FloatingActionButton fab, NestedScrollView nestedScrollView,
                              TryAgainBaseBinding noInternetBinding, LinearLayout contentLayout,
                              ProgressBar progressBar, RecyclerView recyclerView,
                              RecyclerView recyclerViewAd, SwipeRefreshLayout swipeRefreshLayout,
                              Toolbar toolbar, TextView noRecordText) {
        super(bindingComponent, view, localFieldCount);
        this.adLayout = adLayout;
        this.appBarLayout = appBarLayout;
        this.fab = fab;
        this.nestedScrollView = nestedScrollView;
        this.noInternetBinding = noInternetBinding;
        // Makes this binding the containing parent of the included one, so the child is tied to
        // this binding rather than standing alone.
        setContainedBinding(noInternetBinding);
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.recyclerViewAd = recyclerViewAd;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.noRecordText = noRecordText;
    }

}
