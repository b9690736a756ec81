/*
 * Binds the list-screen layout, including a nested no_internet layout. The IncludedLayouts table
 * says the view in slot 1 hosts the include and that its binding belongs in slot 2. mapBindings
 * therefore inflates and binds the child while it fills the 9-slot array. Invalidate, execute and
 * pending checks all pass through to the child binding, so both rebind together.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

public class RecyclerScreenBindingImpl extends RecyclerScreenBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * -1 means dirty before invalidateAll sets 2; executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    // 9 is the total slot count: root 0, emptyLayout 1, included binding 2 and views 3 to 8.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // The arguments mean: inside slot 1 (emptyLayout), the include tagged no_internet goes to slot
    // 2 and uses R.layout.no_internet.
    sIncludes.setIncludes(1, new String[] {"no_internet"}, new int[] {2}, new int[] {R.layout.no_internet});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
    sViewsWithIds.put(R.id.nestedScrollView, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.recyclerViewAd, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
    sViewsWithIds.put(R.id.txtNoRecord, 8);
  }

  public RecyclerScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private RecyclerScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observed-field slot in the base class; onFieldChange here never reports a
    // change for it. Slot 2 holds the child binding object rather than a view, so it is cast to
    // TryAgainBaseBinding.
    super(bindingComponent, root, 1
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (com.dramerio.freefirestickers.binding.TryAgainBaseBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ProgressBar) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        , (android.widget.TextView) bindings[8]
        );

    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // emptyLayout is tagged because it holds the include, so its tag is cleared like the root's.
    this.emptyLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
    // The contained child is not rebound on its own schedule, so this binding runs the child's
    // pending bindings after clearing its own flags.
    ViewDataBinding.executeBindingsOn(noInternetBinding);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own flags under the lock first. The lock is released before the child is asked,
    // so a clean parent still reports the child's pending work.
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.noInternetBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Uses 2 rather than 1; any nonzero value makes hasPendingBindings true until
      // executeBindings clears it.
      this.mDirtyFlags = 2;
    }
    // Invalidates the included binding too, so one rebind refreshes both layouts.
    this.noInternetBinding.invalidateAll();
    requestRebind();
  }
}
