/*
 * Binds the create-pack layout. The public constructor walks the inflated view tree once, collects
 * its views into an array by index and hands them to the base class fields. The layout has no
 * variables or observed fields, so rebinding only clears a dirty flag. hasPendingBindings,
 * invalidateAll and executeBindings share that flag under the instance lock.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.helpers.CustomViewPager;

public class CreatePackBinding extends CreatePackBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the six ids fill
     * slots 1 to 6 of a seven-slot array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.fabCreatePack, 4);
        sViewsWithIds.put(R.id.whatsappgroup, 5);
        sViewsWithIds.put(R.id.adLayout, 6);
    }

    public CreatePackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the array size: the root plus the six ids above. The casts in the private
        // constructor must use the same slots, or the wrong view lands in a field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CreatePackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (AppBarLayout) bindings[1]
            , (FloatingActionButton) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TabLayout) bindings[2]
            , (CustomViewPager) bindings[3]
            , (Button) bindings[5]
            );
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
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
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
    // dirty flag

    private long dirtyFlags = -1L;
}
