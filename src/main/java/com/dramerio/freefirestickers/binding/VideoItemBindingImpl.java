/*
 * Binds a status grid cell by mapping its view tree into three slots (root, thumbnail and play
 * icon) and casting them into the base class. With no variables and no includes, binding only sets
 * and clears one dirty flag.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

/**
 * Binding for row_item_wa_status: a RelativeLayout root with the thumbnail and the play icon.
 */
public class VideoItemBindingImpl extends VideoItemBaseBinding {

    /**
     * Null because the layout has no includes.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.videoMedia, 1);
        viewIdMap.put(R.id.playIcon, 2);
    }

    public VideoItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots: 0 the root, 1 and 2 from the id map.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewIdMap));
    }

    private VideoItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 is passed first as playIcon and slot 1 as videoMedia, to match the base
        // constructor; no fields are observed.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks the cell dirty so a first bind is scheduled.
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
            // Only clears the flag; there is nothing to set on the views.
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
