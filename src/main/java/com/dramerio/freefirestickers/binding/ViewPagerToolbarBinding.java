/*
 * Binds a layout rooted in a RelativeLayout that holds a pager, a toolbar and an ad container. It
 * maps the view tree once into four slots, with the root at 0 and the ids of viewIdMap at 1 to 3.
 * The views are handed on to ContentMainBaseBinding's constructor, and because the layout has no
 * variables, rebinding only resets dirtyFlags.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.freefirestickers.R;

public class ViewPagerToolbarBinding extends ContentMainBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set and becomes 1 in the constructor; only zero or non-zero matters.
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.viewPager, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.adLayout, 3);
    }

    public ViewPagerToolbarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewIdMap));
    }

    private ViewPagerToolbarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passed in reverse slot order, 3 then 2 then 1, as LinearLayout, Toolbar and ViewPager; a
        // mismatched index would fail with a ClassCastException when the layout is bound.
        super(bindingComponent, view, 0,
                (LinearLayout) bindings[3], (Toolbar) bindings[2], (ViewPager) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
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
