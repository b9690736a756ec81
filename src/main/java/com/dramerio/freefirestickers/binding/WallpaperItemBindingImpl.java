/*
 * Binds a wallpaper item layout whose RelativeLayout root is itself a public field
 * (wallpaperLayout), so no separate root field is kept. mapBindings fills slot 0 with that root
 * and slots 1 to 4 with the image, plain view, like button and category text. These are passed to
 * WallpaperItemBinding. The flag methods only track dirtiness, because nothing is bound.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

public class WallpaperItemBindingImpl extends WallpaperItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 is dirty until invalidateAll sets 1; executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 plus the root give the size of 5 passed to mapBindings.
    sViewsWithIds.put(R.id.my_image_view, 1);
    sViewsWithIds.put(R.id.view_wall, 2);
    sViewsWithIds.put(R.id.button_wall_fav, 3);
    sViewsWithIds.put(R.id.tv_wall_cat, 4);
  }

  public WallpaperItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WallpaperItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, goes straight into wallpaperLayout. The other casts follow the parameter
    // order, such as slot 3 for the LikeButton, and a wrong index fails with ClassCastException.
    super(bindingComponent, root, 0
        , (com.like.LikeButton) bindings[3]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[2]
        );

    // The root is reached through the inherited field. Its layout tag is cleared before setRootTag
    // stores this binding on the view.
    this.wallpaperLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // A rebind only clears the flag, since no variables drive the views.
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
