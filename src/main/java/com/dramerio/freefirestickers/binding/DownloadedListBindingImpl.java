/*
 * Finds the views of the downloaded-items layout in one pass and hands them to
 * DownloadedListBinding. The static table maps each view id to a slot in the array that
 * ViewDataBinding.mapBindings fills. The private constructor casts each slot to its field. The
 * dirty-flag methods keep the base class's rebind cycle working, even though the layout binds no
 * variables.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

public class DownloadedListBindingImpl extends DownloadedListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1, so every bit reads as dirty until the constructor's invalidateAll sets it to 1.
   * executeBindings later clears it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are indexes into mapBindings' result. Slot 0 is the root and 1 to 7 are these
    // views, so the array size passed below is 8. Adding a view needs a new slot and a larger
    // size.
    sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.recyclerViewAd, 3);
    sViewsWithIds.put(R.id.ll_no_downloaded_item, 4);
    sViewsWithIds.put(R.id.cv_back_to_home, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
    sViewsWithIds.put(R.id.adLayout, 7);
  }

  public DownloadedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DownloadedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the slot in the static table; for example, slot 7 is adLayout and slot
    // 1 is swipeRefreshLayout. A wrong index throws ClassCastException while the screen is
    // inflated.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );

    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find the root. setRootTag then stores this
    // binding on the root view so it can be fetched from the view later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding dirty with a rebind scheduled, so hasPendingBindings returns true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write to the views, so clearing the flags under the same lock that
    // invalidateAll uses is the whole rebind.
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Always returns false because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1;
    }
    requestRebind();
  }
}
