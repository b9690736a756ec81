/*
 * Binds the stickers layout, which includes the no_internet layout inside a wrapper view. The
 * constructor walks the view tree into fifteen slots, with the included layout's binding landing
 * in slot 2, and passes that binding with the views to the base class. hasPendingBindings,
 * invalidateAll and executeBindings each consult or pass work to that included binding after
 * handling this binding's own flag.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.helpers.CustomViewPager;

public class StickersBinding extends StickersBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen matches the slot count passed to mapBindings: root at 0, wrapper at 1, included
        // binding at 2, and ids at 3 to 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits under the view in slot 1. The layout named no_internet is bound into
        // slot 2 as a binding object rather than a View.
        sIncludes.setIncludes(1
            , new String[] {"no_internet"}
            , new int[] {2}
            , new int[] {R.layout.no_internet});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 4);
        sViewsWithIds.put(R.id.nativeAdAdMob, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.recyclerViewStickers, 8);
        sViewsWithIds.put(R.id.recyclerViewAd, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.layoutNoRecord, 11);
        sViewsWithIds.put(R.id.txtNoRecordTitle, 12);
        sViewsWithIds.put(R.id.txtNoRecord, 13);
        sViewsWithIds.put(R.id.cvCreateNow, 14);
    }
    // views
    private final ConstraintLayout rootLayout;

    public StickersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StickersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is cast to TryAgainBaseBinding, so the included layout must produce a
        // binding of that type. The local field count is 1 here, where the include-free layouts
        // pass 0.
        super(bindingComponent, root, 1
            , (CardView) bindings[14]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[5]
            , (NestedScrollView) bindings[4]
            , (TryAgainBaseBinding) bindings[2]
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[10]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[8]
            , (SwipeRefreshLayout) bindings[3]
            , (TabLayout) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (CustomViewPager) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The wrapper in slot 1 has no entry in sViewsWithIds, so it was reached by its tag, which
        // is cleared here like the root's.
        this.layoutNoInternetWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // This runs after this binding's own flag is cleared, outside the lock, so the included
        // binding's pending work is done in the same pass.
        ViewDataBinding.executeBindingsOn(noInternet);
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
        if (noInternet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value is 2L rather than 1L; this class only tests zero against nonzero, so
            // either value marks the binding pending.
            this.dirtyFlags = 2L;
        }
        noInternet.invalidateAll();
        requestRebind();
    }
    // dirty flag

    private long dirtyFlags = -1L;
}
