/*
 * Declares the view references of a pack list page for a generated subclass to fill, with every
 * view final and fixed for the binding's life. The included no-internet layout is held as a child
 * binding, registered during construction, so rebinding this page also covers it. Alongside the
 * two lists it keeps the views of the empty state: its layout, title, text and the create-now
 * card.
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

/**
 * Views of a pack list page (fragment_sticker_list): the pack list, the promotion grid, the empty
 * state and, in adsContainer, the included no-internet binding.
 */
public abstract class StickersBaseBinding2 extends ViewDataBinding {
    public final RecyclerView adRecycler;
    public final LinearLayout adsContainer;
    public final CardView createNowCard;
    public final LinearLayout nativeAdLayout;
    public final NestedScrollView nestedScrollView;
    public final TryAgainBaseBinding noInternetBinding;
    public final LinearLayout noRecordLayout;
    public final TextView noRecordText;
    public final TextView noRecordTitle;
    public final ProgressBar progressBar;
    public final RecyclerView stickersRecycler;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Parameters follow alphabetical field order, not slot order; a subclass must pass its slots
     * in this order, for example noRecordText before noRecordTitle.
     */
    protected StickersBaseBinding2(Object bindingComponent, View view, int localFieldCount,
                                   RecyclerView adRecycler, LinearLayout adsContainer,
                                   CardView createNowCard, LinearLayout nativeAdLayout,
                                   NestedScrollView nestedScrollView,
                                   TryAgainBaseBinding noInternetBinding, LinearLayout noRecordLayout,
                                   TextView noRecordText, TextView noRecordTitle,
                                   ProgressBar progressBar, RecyclerView stickersRecycler,
                                   SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, view, localFieldCount);
        this.adRecycler = adRecycler;
        this.adsContainer = adsContainer;
        this.createNowCard = createNowCard;
        this.nativeAdLayout = nativeAdLayout;
        this.nestedScrollView = nestedScrollView;
        this.noInternetBinding = noInternetBinding;
        // Makes this binding the container of the include, so the include's rebind requests go
        // through this page.
        setContainedBinding(noInternetBinding);
        this.noRecordLayout = noRecordLayout;
        this.noRecordText = noRecordText;
        this.noRecordTitle = noRecordTitle;
        this.progressBar = progressBar;
        this.stickersRecycler = stickersRecycler;
        this.swipeRefresh = swipeRefresh;
    }
}
