/*
 * Binds a tabbed layout rooted in a CoordinatorLayout. The data binding library maps its tree into
 * seven slots in one pass, with the root at 0 and the ids of viewIdMap at 1 to 6, and each slot is
 * cast into ProgressToolbarBaseBinding's fields. There are no layout variables or observable
 * fields, so setVariable and onFieldChange always return false and a rebind just resets
 * dirtyFlags.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.R;

public class ProgressToolbarBinding extends ProgressToolbarBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final CoordinatorLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.tabLayout, 3);
        viewIdMap.put(R.id.viewPager, 4);
        viewIdMap.put(R.id.progressBar, 5);
        viewIdMap.put(R.id.txtMsg, 6);
    }

    public ProgressToolbarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includedLayouts, viewIdMap));
    }

    private ProgressToolbarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Array indices do not follow the argument order: progressBar comes from slot 5 and
        // toolbar from slot 2, matching viewIdMap above, and txtMsg in slot 6 becomes messageText.
        super(bindingComponent, view, 0,
                (AppBarLayout) bindings[1], (ProgressBar) bindings[5],
                (TabLayout) bindings[3], (Toolbar) bindings[2],
                (TextView) bindings[6], (ViewPager) bindings[4]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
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
