/*
 * Binds the photo editor layout. The public constructor finds the editor view, a progress bar,
 * four image views, a text view and two RecyclerViews. It puts them in a ten-slot array with the
 * root at slot 0 and passes all ten to PhotoEditorBaseBinding. There are no variables or observed
 * fields, so the rebinding methods only set, test and clear a dirty flag under the instance lock.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class PhotoEditorBinding extends PhotoEditorBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Nine ids fill slots 1 to 9 and the root takes slot 0, which is why mapBindings is asked for
     * 10 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photoEditorView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.imgUndo, 3);
        sViewsWithIds.put(R.id.imgRedo, 4);
        sViewsWithIds.put(R.id.imgGallery, 5);
        sViewsWithIds.put(R.id.imgCamera, 6);
        sViewsWithIds.put(R.id.txtWalls, 7);
        sViewsWithIds.put(R.id.rvConstraintTools, 8);
        sViewsWithIds.put(R.id.rvFilterView, 9);
    }

    public PhotoEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PhotoEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 6 (imgCamera)
        // goes first and the root, slot 0, goes seventh.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (PhotoEditorView) bindings[1]
            , (ProgressBar) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[7]
            );
        // rootLayout is an inherited field, not declared in this class; its tag is cleared before
        // this binding is stored on the root.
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
