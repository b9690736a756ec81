/*
 * Holds the typed view references of the wallpaper grid page, filled once by a generated subclass
 * that casts each slot of the mapped view array and passes it here. Every field is final, so the
 * views stay fixed for the binding's life. The included no-internet layout is kept as its own
 * child binding rather than as a view.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base for the wallpaper grid page: a swipe-refresh scroll area with the wallpaper and ad
 * recyclers, progress and no-data views, a fab, and an empty layout holding the no-internet
 * binding.
 */
public abstract class StickerCategoryBaseBinding extends ViewDataBinding {

    public final RecyclerView adRecycler;
    public final LinearLayout emptyLayout;
    public final FloatingActionButton fab;
    public final NestedScrollView nestedScrollView;
    public final TryAgainBaseBinding noInternetBinding;
    public final TextView noRecordText;
    public final ProgressBar progressBar;
    public final RecyclerView stickersRecycler;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Parameters come in alphabetical order of the field names, not in slot order, so a subclass
     * must cast by slot and pass the views in this order.
     */
    protected StickerCategoryBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                         RecyclerView adRecycler, LinearLayout emptyLayout,
                                         FloatingActionButton fab, NestedScrollView nestedScrollView,
                                         TryAgainBaseBinding noInternetBinding, TextView noRecordText,
                                         ProgressBar progressBar, RecyclerView stickersRecycler,
                                         SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, view, localFieldCount);
        this.adRecycler = adRecycler;
        this.emptyLayout = emptyLayout;
        this.fab = fab;
        this.nestedScrollView = nestedScrollView;
        this.noInternetBinding = noInternetBinding;
        // Registers the include as a contained binding of this one, so it is rebound together with
        // this binding rather than on its own.
        setContainedBinding(noInternetBinding);
        this.noRecordText = noRecordText;
        this.progressBar = progressBar;
        this.stickersRecycler = stickersRecycler;
        this.swipeRefresh = swipeRefresh;
    }

}
