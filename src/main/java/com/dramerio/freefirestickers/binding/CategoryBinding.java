/*
 * Binds the category layout rooted in a ConstraintLayout. The public constructor lets the data
 * binding library scan the view tree once into a 12-slot array, with the root at index 0 and the
 * eleven ids of viewIdMap at 1 to 11. The private constructor then casts each slot into
 * CategoryBaseBinding's fields. The layout has no variables or observable fields, so invalidateAll
 * only marks dirtyFlags and requests a rebind, and executeBindings just clears the flag.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.helpers.CustomViewPager;

public class CategoryBinding extends CategoryBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // Each number is the array slot that the view with this id lands in; the private
        // constructor reads the same numbers, so changing one here means changing the matching
        // cast below.
        viewIdMap.put(R.id.llHeader, 1);
        viewIdMap.put(R.id.rlCategorySelected, 2);
        viewIdMap.put(R.id.ivIcon, 3);
        viewIdMap.put(R.id.tvCategorySelected, 4);
        viewIdMap.put(R.id.viewIndicator1, 5);
        viewIdMap.put(R.id.divider, 6);
        viewIdMap.put(R.id.rlCategory, 7);
        viewIdMap.put(R.id.tvCategory, 8);
        viewIdMap.put(R.id.viewIndicator2, 9);
        viewIdMap.put(R.id.viewPager, 10);
        viewIdMap.put(R.id.adLayout, 11);
    }

    public CategoryBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, includedLayouts, viewIdMap));
    }

    private CategoryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // For example, R.id.adLayout maps to 11, so bindings[11] becomes adLayout. rlCategory (7)
        // and rlCategorySelected (2) are both RelativeLayouts, so swapping their indices would
        // compile and bind the wrong rows.
        super(bindingComponent, view, 0,
                (LinearLayout) bindings[11], (View) bindings[6],
                (SimpleDraweeView) bindings[3], (LinearLayout) bindings[1],
                (RelativeLayout) bindings[7], (RelativeLayout) bindings[2],
                (TextView) bindings[8], (TextView) bindings[4],
                (View) bindings[5], (View) bindings[9], (CustomViewPager) bindings[10]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0L;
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
}
