package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds typed references to a list screen with pull-to-refresh. This includes a NestedScrollView
 * holding the item and ad lists, a progress bar, a no-record text and an empty-state LinearLayout.
 * The empty-state layout hosts an included no-internet layout, and that layout's own binding is
 * kept in noInternetBinding. The constructor stores every view and then registers the included
 * binding as a child.
 */
public abstract class RecyclerScreenBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TryAgainBaseBinding noInternetBinding;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewAd;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtNoRecord;

  protected RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView nestedScrollView, TryAgainBaseBinding noInternetBinding,
      LinearLayout emptyLayout, ProgressBar progressBar, RecyclerView recyclerView,
      RecyclerView recyclerViewAd, SwipeRefreshLayout swipeRefreshLayout, TextView txtNoRecord) {
    // The local field count is forwarded; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedScrollView = nestedScrollView;
    this.noInternetBinding = noInternetBinding;
    // Makes this binding the container of the included binding. A rebind request from the child
    // then goes through this binding, and executeBindings here must run the child's bindings.
    setContainedBinding(this.noInternetBinding);
    this.emptyLayout = emptyLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.recyclerViewAd = recyclerViewAd;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtNoRecord = txtNoRecord;
  }
}
