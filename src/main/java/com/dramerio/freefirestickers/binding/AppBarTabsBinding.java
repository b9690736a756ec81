/*
 * Binds a layout whose root is a RelativeLayout holding an app bar, toolbar, tab strip, pager and
 * ad container, and exposes those views through ToolbarTabBaseBinding's public fields. The public
 * constructor has the data binding library walk the inflated view tree once. It puts each view
 * whose id is in viewIdMap at that id's array index, with the root at index 0, and the private
 * constructor then casts those slots. The layout declares no variables, so a rebind only clears
 * dirtyFlags.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.R;

public class AppBarTabsBinding extends ToolbarTabBaseBinding {

    /**
     * Null, so mapBindings is told there are no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 1; any
     * non-zero value means a rebind is pending.
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.tabLayout, 3);
        viewIdMap.put(R.id.viewPager, 4);
        viewIdMap.put(R.id.adLayout, 5);
    }

    public AppBarTabsBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: index 0 for the root plus indices 1 to 5 from viewIdMap; the count must
        // exceed the largest mapped index or the mapping would write past the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includedLayouts, viewIdMap));
    }

    private AppBarTabsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (LinearLayout) bindings[5], (AppBarLayout) bindings[1],
                (TabLayout) bindings[3], (Toolbar) bindings[2], (ViewPager) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag the library used to find the root while mapping; setRootTag then stores
        // this binding on the view so it can be fetched from that view later.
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
