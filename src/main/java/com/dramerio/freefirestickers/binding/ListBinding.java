/*
 * Binds the list layout, rooted in a ConstraintLayout, that embeds the no_internet layout inside
 * its content container. The public constructor has the data binding library walk the view tree
 * once into a 13-slot array. The root goes to 0, the content container to 1, the included layout's
 * own binding to 2, and the ids of viewIdMap to 3 through 12. Unlike its siblings, invalidateAll,
 * hasPendingBindings and executeBindings each also pass through to that included binding, so the
 * child refreshes with this one.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dramerio.freefirestickers.R;

public class ListBinding extends ListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        includedLayouts = new IncludedLayouts(13);
        // Tells the mapper that the view in slot 1 includes layout no_internet and that its
        // binding goes into slot 2. The mapper then stores a ready-made binding there, which is
        // why the constructor can cast bindings[2] to TryAgainBaseBinding.
        includedLayouts.setIncludes(1, new String[]{"no_internet"}, new int[]{2}, new int[]{R.layout.no_internet});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarLayout, 3);
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.swipeRefreshLayout, 5);
        viewIdMap.put(R.id.nestedScrollView, 6);
        viewIdMap.put(R.id.recyclerView, 7);
        viewIdMap.put(R.id.recyclerViewAd, 8);
        viewIdMap.put(R.id.progressBar, 9);
        viewIdMap.put(R.id.txtNoRecord, 10);
        viewIdMap.put(R.id.fab, 11);
        viewIdMap.put(R.id.adLayout, 12);
    }

    public ListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includedLayouts, viewIdMap));
    }

    private ListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1,
                (LinearLayout) bindings[12], (AppBarLayout) bindings[3],
                (FloatingActionButton) bindings[11], (NestedScrollView) bindings[6],
                (TryAgainBaseBinding) bindings[2], (LinearLayout) bindings[1],
                (ProgressBar) bindings[9], (RecyclerView) bindings[7],
                (RecyclerView) bindings[8], (SwipeRefreshLayout) bindings[5],
                (Toolbar) bindings[4], (TextView) bindings[10]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // contentLayout is tagged in the layout so the mapper can find it as slot 1; that tag is
        // cleared here just like the root's.
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 2 rather than 1; only zero versus non-zero is ever tested.
            this.dirtyFlags = 2;
        }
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
        if (noInternetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
}
