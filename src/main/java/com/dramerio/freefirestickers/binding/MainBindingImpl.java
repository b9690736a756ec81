/*
 * Maps activity_liked's views by id into six slots, with the RelativeLayout root at slot 0, and
 * passes them to TabbedPagerBaseBinding. It has no variables and no observed fields, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one flag.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of activity_liked: the same views as TabbedPagerBinding, under the same base.
 */
public class MainBindingImpl extends TabbedPagerBaseBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.tabLayout, 3);
        viewIdMap.put(R.id.viewPager, 4);
        viewIdMap.put(R.id.adLayout, 5);
    }

    public MainBindingImpl(DataBindingComponent bindingComponent, View view) {
        // null because this layout includes no other layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIdMap));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 5 (adLayout) comes
        // first, then slots 1, 3, 2 and 4. A slot whose view has a type that doesn't match throws
        // ClassCastException here.
        super(bindingComponent, view, 0, (LinearLayout) bindings[5], (AppBarLayout) bindings[1],
                (TabLayout) bindings[3], (Toolbar) bindings[2], (ViewPager) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells data binding that this layout has no variable with this id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
