/*
 * Holds the seven views of the favourites layout as final fields: a swipe-refresh container, two
 * RecyclerViews, a card, a progress bar and two LinearLayouts. Each field is assigned once by the
 * protected constructor after the superclass constructor has run. A subclass supplies the views it
 * found.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FavouritesBaseBinding extends ViewDataBinding {
    public final LinearLayout adLayout;

    public final CardView cvBackToHome;

    public final LinearLayout llNoFavouritesItem;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final RecyclerView recyclerViewAd;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The two RecyclerView arguments are easy to swap; recyclerView comes before recyclerViewAd.
     */
    protected FavouritesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLayout, CardView cvBackToHome, LinearLayout llNoFavouritesItem,
            ProgressBar progressBar, RecyclerView recyclerView, RecyclerView recyclerViewAd,
            SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.cvBackToHome = cvBackToHome;
        this.llNoFavouritesItem = llNoFavouritesItem;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.recyclerViewAd = recyclerViewAd;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
