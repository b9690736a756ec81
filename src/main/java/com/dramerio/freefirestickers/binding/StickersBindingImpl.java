/*
 * Builds a pack list page's binding from its inflated tree: mapBindings fills a thirteen-slot
 * array from the include table and id map, and the private constructor casts the slots into the
 * base class's fields. The page has no variables, so it keeps one dirty flag. Each invalidate,
 * pending check and bind is passed on to the included no-internet binding, and the include is
 * invalidated along with this one so both run in the same pass.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;

/**
 * Slot 0 is the root, slot 1 the no-internet container (found by its tag), slot 2 the included
 * no-internet binding; mapped ids start at 3.
 */
public class StickersBindingImpl extends StickersBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // Thirteen slots, matching the count given to mapBindings; changing one without the other
        // misplaces views.
        includedLayouts = new IncludedLayouts(13);
        // The include sits inside slot 1, uses the no_internet layout, and its binding lands in
        // slot 2.
        includedLayouts.setIncludes(1, new String[]{"no_internet"}, new int[]{2}, new int[]{R.layout.no_internet});
        viewIdMap = new SparseIntArray();
        // Ids take slots 3 to 12 in the order shown; the casts in the constructor must use the
        // same numbers.
        viewIdMap.put(R.id.swipeRefresh, 3);
        viewIdMap.put(R.id.nestedScrollView, 4);
        viewIdMap.put(R.id.nativeAdLayout, 5);
        viewIdMap.put(R.id.adRecycler, 6);
        viewIdMap.put(R.id.stickersRecycler, 7);
        viewIdMap.put(R.id.progressBar, 8);
        viewIdMap.put(R.id.noRecordLayout, 9);
        viewIdMap.put(R.id.noRecordTitle, 10);
        viewIdMap.put(R.id.noRecordText, 11);
        viewIdMap.put(R.id.createNowCard, 12);
    }

    public StickersBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includedLayouts, viewIdMap));
    }

    private StickersBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in the base constructor's order, so slot 11 goes in as noRecordText
        // before slot 10 as noRecordTitle.
        super(bindingComponent, view, 1,
                (RecyclerView) bindings[6], (LinearLayout) bindings[1],
                (CardView) bindings[12], (LinearLayout) bindings[5],
                (NestedScrollView) bindings[4], (TryAgainBaseBinding) bindings[2],
                (LinearLayout) bindings[9], (TextView) bindings[11], (TextView) bindings[10],
                (ProgressBar) bindings[8], (RecyclerView) bindings[7],
                (SwipeRefreshLayout) bindings[3]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the binding tags that mapBindings read on the root and the ads container.
        this.rootLayout.setTag(null);
        this.adsContainer.setTag(null);
        setRootTag(view);
        // Sets the flag and asks for a rebind, so the first frame binds the page and its include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; this class only tests for zero.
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
        // Still pending when only the include has bindings left.
        return noInternetBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Binds the include within this pass, after this binding's flag is cleared.
        ViewDataBinding.executeBindingsOn(noInternetBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist on this page, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes never trigger a rebind.
        return false;
    }
}
