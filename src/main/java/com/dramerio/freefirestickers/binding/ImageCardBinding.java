/*
 * Binds the image card layout, whose root is a CardView, by letting the data binding library map
 * the view tree into five slots in one pass and casting them into ImageCardBaseBinding's fields.
 * The layout has no variables, so setVariable rejects every id and a rebind only clears
 * dirtyFlags.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

public class ImageCardBinding extends ImageCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final CardView cardRoot;
    private long dirtyFlags = -1;

    static {
        // tvTitle lands in slot 3 and tvCount in slot 4; the constructor passes bindings[4] before
        // bindings[3] because the base takes the count text first.
        viewIdMap.put(R.id.relativeLayout, 1);
        viewIdMap.put(R.id.imageView, 2);
        viewIdMap.put(R.id.tvTitle, 3);
        viewIdMap.put(R.id.tvCount, 4);
    }

    public ImageCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, viewIdMap));
    }

    private ImageCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (ImageView) bindings[2], (RelativeLayout) bindings[1],
                (TextView) bindings[4], (TextView) bindings[3]);
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
        // Stores this binding on the card view so it can be retrieved from that view later instead
        // of being rebuilt.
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
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
