/*
 * Maps fragment_wa_status_list into eight slots once, at construction, and hands seven of them to
 * the base class. It has no variables and no observed fields, so its binding cycle only sets and
 * clears a dirty flag.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;

/**
 * Binding for fragment_wa_status_list: a RelativeLayout root and seven views found by id.
 */
public class DownloadedStickersBindingImpl extends DownloadedStickersBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 (all bits set), and the constructor's invalidateAll resets it to 1; any
     * non-zero value means a rebind is pending.
     */
    private long dirtyFlags = -1;

    static {
        // Slot numbers are indexes into the array mapBindings returns. Slot 0 is taken by the
        // root, so ids start at 1 and the count passed below is 8.
        viewIdMap.put(R.id.swipeRefresh, 1);
        viewIdMap.put(R.id.statusRecycler, 2);
        viewIdMap.put(R.id.adRecycler, 3);
        viewIdMap.put(R.id.emptyLayout, 4);
        viewIdMap.put(R.id.cardView, 5);
        viewIdMap.put(R.id.startExploreText, 6);
        viewIdMap.put(R.id.progressBar, 7);
    }

    public DownloadedStickersBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, includedLayouts, viewIdMap));
    }

    private DownloadedStickersBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast reads the slot given to that id above; for example, R.id.adRecycler is slot 3
        // and becomes adRecycler. A view of another type under that id fails here with
        // ClassCastException.
        super(bindingComponent, view, 0,
                (RecyclerView) bindings[3], (CardView) bindings[5], (LinearLayout) bindings[4],
                (ProgressBar) bindings[7], (TextView) bindings[6], (RecyclerView) bindings[2],
                (SwipeRefreshLayout) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root was found by its binding tag. Clearing the tag frees it, and setRootTag then
        // stores this binding on the root view.
        this.rootLayout.setTag(null);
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
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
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
