/*
 * Holds typed references to the views of the favourites screen: the swipe-to-refresh container,
 * the item and ad lists, the no-favourites panel with its back-to-home card, the progress bar and
 * the ad container. FavouritesListBindingImpl resolves each view and passes it in. The constructor
 * then stores each one in a public final field that is never reassigned.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FavouritesListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final CardView cvBackToHome;

  @NonNull
  public final LinearLayout llNoFavouritesItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewAd;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected FavouritesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, CardView cvBackToHome, LinearLayout llNoFavouritesItem,
      ProgressBar progressBar, RecyclerView recyclerView, RecyclerView recyclerViewAd,
      SwipeRefreshLayout swipeRefreshLayout) {
    // The ViewDataBinding base must exist before the fields are assigned. The local field count is
    // forwarded unchanged, and the subclass passes 0 because nothing on this screen is observed.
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
