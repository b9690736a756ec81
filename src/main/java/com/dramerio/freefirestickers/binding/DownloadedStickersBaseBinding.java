/*
 * Gives typed, final access to the seven views of a status list page.
 * DownloadedStickersBindingImpl supplies them from the slots it maps by id, and callers read the
 * fields directly instead of calling findViewById.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base for a status list page: the status and preview recyclers in a swipe-refresh area, a
 * progress bar, and the empty layout with its card and text.
 */
public abstract class DownloadedStickersBaseBinding extends ViewDataBinding {

    public final RecyclerView adRecycler;
    public final CardView cardView;
    public final LinearLayout emptyLayout;
    public final ProgressBar progressBar;
    public final TextView startExploreText;
    public final RecyclerView statusRecycler;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Arguments arrive in alphabetical field order, not layout order. A subclass must pass each
     * view in the matching position: both recyclers share one type, so swapping them would still
     * compile and bind the wrong view.
     */
    protected DownloadedStickersBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                            RecyclerView adRecycler, CardView cardView,
                                            LinearLayout emptyLayout, ProgressBar progressBar,
                                            TextView startExploreText, RecyclerView statusRecycler,
                                            SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, view, localFieldCount);
        this.adRecycler = adRecycler;
        this.cardView = cardView;
        this.emptyLayout = emptyLayout;
        this.progressBar = progressBar;
        this.startExploreText = startExploreText;
        this.statusRecycler = statusRecycler;
        this.swipeRefresh = swipeRefresh;
    }

}
