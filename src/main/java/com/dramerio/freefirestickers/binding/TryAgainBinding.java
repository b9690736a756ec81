package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

/**
 * Index 0 is the ConstraintLayout root and index 1 is cvTryAgain.
 */
public class TryAgainBinding extends TryAgainBaseBinding {
    private static final ViewDataBinding.d_2 sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvTryAgain, 1);
    }
    // views
    private final ConstraintLayout rootLayout;

    public TryAgainBinding(androidx.databinding.e_2 bindingComponent, View root) {
        // 2 is the root slot plus the single mapped id.
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TryAgainBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        x(root);
        p();
    }

    @Override
    protected void g() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean o() {
        synchronized(this) {
            // The flags start at -1 and p() sets them to 1, so this returns true from construction
            // until g() zeroes them.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void p() {
        synchronized(this) {
            // Only the write happens under the lock. v() is called after the lock is released.
            this.dirtyFlags = 1L;
        }
        v();
    }
    // dirty flag

    private long dirtyFlags = -1L;
}
