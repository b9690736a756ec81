/*
 * Binds the single-spinner layout. mapBindings finds the LinearLayout root in slot 0 and the
 * CircularProgressBar in slot 1, and the private constructor passes the spinner to
 * ProgressBarBinding. The remaining methods only manage a dirty flag, because no variables are
 * bound.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

public class ProgressBarBindingImpl extends ProgressBarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * -1 reads as dirty until invalidateAll sets 1; executeBindings sets 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 plus the root in slot 0 explains the size of 2 passed to mapBindings.
    sViewsWithIds.put(R.id.progressBar, 1);
  }

  public ProgressBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Walks the view tree once and returns an array indexed by slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ProgressBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[1]
        );

    // The root is cast to LinearLayout, so the layout's root must be that class or construction
    // fails.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Clears the root's layout tag, ties the binding to the root view and schedules the first
    // rebind, in that order.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so a rebind only marks the binding clean.
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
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
