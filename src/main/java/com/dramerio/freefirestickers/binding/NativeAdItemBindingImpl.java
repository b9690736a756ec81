/*
 * Finds the views of the native ad item layout and passes them to the NativeAdBinding constructor.
 * The static table places the NativeAdLayout root in slot 0 and nine child views in slots 1 to 9.
 * These include the icon, title, sponsored label, AdChoices container, media, social context, body
 * and call-to-action button. The remaining methods only track a dirty flag, because nothing is
 * bound to variables.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdLayout;
import com.dramerio.freefirestickers.R;

public class NativeAdItemBindingImpl extends NativeAdBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final NativeAdLayout nativeAdLayout;

  /**
   * -1 means dirty before construction finishes; invalidateAll sets 1 and executeBindings sets 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ten slots in total, root plus nine children, which is the size given to mapBindings below.
    // Slot numbers must stay unique and contiguous.
    sViewsWithIds.put(R.id.ad_unit, 1);
    sViewsWithIds.put(R.id.native_ad_icon, 2);
    sViewsWithIds.put(R.id.native_ad_title, 3);
    sViewsWithIds.put(R.id.native_ad_sponsored_label, 4);
    sViewsWithIds.put(R.id.ad_choices_container, 5);
    sViewsWithIds.put(R.id.native_ad_media, 6);
    sViewsWithIds.put(R.id.native_ad_social_context, 7);
    sViewsWithIds.put(R.id.native_ad_body, 8);
    sViewsWithIds.put(R.id.native_ad_call_to_action, 9);
  }

  public NativeAdItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Looks up every id in the table in one walk of the view tree. The array is indexed by the
    // slot numbers above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private NativeAdItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order follows the superclass parameters, not the slot numbers: slot 5
    // (ad_choices_container) comes first, then slot 1 (ad_unit), then body from slot 8. Each cast
    // must match the real class of that view, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.Button) bindings[9]
        , (com.facebook.ads.AdIconView) bindings[2]
        , (com.facebook.ads.MediaView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );

    // The root is kept privately and is not exposed through the superclass fields.
    this.nativeAdLayout = (NativeAdLayout) bindings[0];
    // Removes the layout tag that mapBindings read. setRootTag then stores this binding on the
    // root so it can be retrieved from the view.
    this.nativeAdLayout.setTag(null);
    setRootTag(root);
    // Queues the initial rebind; hasPendingBindings is true until it runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // A rebind only resets the flag, because no view property depends on a variable.
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any id, as no variables exist.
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
