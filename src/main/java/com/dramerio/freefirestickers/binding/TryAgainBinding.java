/*
 * Binds the try-again layout. The public constructor collects the ConstraintLayout root and one
 * CardView into a two-slot array, passes the card to the base class and keeps the root privately.
 * Its rebinding methods only set, test and clear a dirty flag under the instance lock.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

public class TryAgainBinding extends TryAgainBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvTryAgain, 1);
    }
    // views
    private final ConstraintLayout rootLayout;

    public TryAgainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 2: slot 0 for the root, slot 1 for the card registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TryAgainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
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

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also runs from the constructor, so a new binding starts with the flag at 1L and reports
     * pending until executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
    // dirty flag

    private long dirtyFlags = -1L;
}
