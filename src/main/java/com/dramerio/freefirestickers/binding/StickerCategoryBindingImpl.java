/*
 * Fills the wallpaper grid page's views from its inflated tree: mapBindings walks the tree once
 * into a ten-slot array, guided by the static include table and id map, and the private
 * constructor casts each slot into the base class. The page has no variables, so binding only
 * tracks a dirty flag. Invalidation, pending checks and execution are each passed on to the
 * included no-internet binding. invalidateAll sets this binding's flag and executeBindings clears
 * it.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dramerio.freefirestickers.R;

/**
 * Binding for fragment_wall_by_cat. The empty layout (slot 1) holds the no-internet include, whose
 * binding lands in slot 2.
 */
public class StickerCategoryBindingImpl extends StickerCategoryBaseBinding {

    /**
     * Tells mapBindings that slot 1 holds an include; shared by all instances.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 3 to 9; slot 0 is the root and slots 1 and 2 come from the include
     * table.
     */
    private static final SparseIntArray viewIdMap;
    private final RelativeLayout rootLayout;
    /**
     * Any nonzero value means a bind is pending; the constructor's invalidateAll replaces this
     * start value with 2.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = new IncludedLayouts(10);
        includedLayouts.setIncludes(1, new String[]{"no_internet"}, new int[]{2}, new int[]{R.layout.no_internet});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.swipeRefresh, 3);
        viewIdMap.put(R.id.nestedScrollView, 4);
        viewIdMap.put(R.id.stickersRecycler, 5);
        viewIdMap.put(R.id.adRecycler, 6);
        viewIdMap.put(R.id.progressBar, 7);
        viewIdMap.put(R.id.noRecordText, 8);
        viewIdMap.put(R.id.fab, 9);
    }

    public StickerCategoryBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Ten slots: 0 the root, 1 the empty layout, 2 the no-internet binding, 3 to 9 from the id
        // map.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includedLayouts, viewIdMap));
    }

    private StickerCategoryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts follow the id map, for example slot 6 is the ad recycler and slot 5 the wallpaper
        // recycler, while the argument order is the base constructor's.
        super(bindingComponent, view, 1,
                (RecyclerView) bindings[6], (LinearLayout) bindings[1],
                (FloatingActionButton) bindings[9], (NestedScrollView) bindings[4],
                (TryAgainBaseBinding) bindings[2], (TextView) bindings[8],
                (ProgressBar) bindings[7], (RecyclerView) bindings[5],
                (SwipeRefreshLayout) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tags that mapBindings read to find the root and the empty layout.
        this.rootLayout.setTag(null);
        this.emptyLayout.setTag(null);
        setRootTag(view);
        // Marks the page dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Invalidates the include too, because executeBindings must rebind it as well.
        noInternetBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The page counts as pending even when only the include has work left.
        return noInternetBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the include's pending bindings now, inside this binding's pass.
        ViewDataBinding.executeBindingsOn(noInternetBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the page declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }
}
