/*
 * Binds the home drawer layout and forwards every binding step to the included content binding.
 * Invalidating, checking for pending work and executing all reach contentHome as well as this
 * binding's own flag.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dramerio.freefirestickers.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Slot 0 is the DrawerLayout root, slot 1 the binding of the included content_home and slot 2 the
 * navigation view.
 */
public class HomeDrawerBindingImpl extends HomeDrawerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;

    static {
        includedLayouts = new IncludedLayouts(3);
        // Layout index 0, the drawer root, includes content_home, and that layout's binding goes
        // to slot 1; only the navigation view is mapped by id.
        includedLayouts.setIncludes(0, new String[]{"content_home"}, new int[]{1}, new int[]{R.layout.content_home});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.navigationView, 2);
    }

    public HomeDrawerBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewIdMap));
    }

    private HomeDrawerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (ProgressToolbarBaseBinding) bindings[1],
                (DrawerLayout) bindings[0], (NavigationView) bindings[2]);
        this.drawerLayout.setTag(null);
        // Makes contentHome a child of this binding, so its rebind requests go through this
        // binding.
        setContainedBinding(this.contentHome);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        contentHome.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending when either this flag or the included binding has some.
        return contentHome.hasPendingBindings();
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
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass.
        ViewDataBinding.executeBindingsOn(contentHome);
    }
}
