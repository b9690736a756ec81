/*
 * Binds a tabbed layout rooted in a ConstraintLayout whose pager is a CustomViewPager. The public
 * constructor maps the view tree once into five slots, with the root at 0 and the four ids of
 * viewIdMap at 1 to 4. The private constructor casts them into TabPagerBaseBinding's fields. The
 * layout has no variables, so invalidateAll only marks dirtyFlags and schedules a rebind that
 * resets it.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.helpers.CustomViewPager;

public class TabPagerBinding extends TabPagerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.tabLayout, 2);
        viewIdMap.put(R.id.viewPager, 3);
        viewIdMap.put(R.id.progressBar, 4);
    }

    public TabPagerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, viewIdMap));
    }

    private TabPagerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (AppBarLayout) bindings[1], (ProgressBar) bindings[4], (TabLayout) bindings[2], (CustomViewPager) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the inflated root with this binding so the binding can be fetched from that view
        // later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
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
