/*
 * Binds a media row layout holding a VideoView, a ZoomableDraweeView, a LikeButton, a
 * CircularProgressBar, a LinearLayout and four image views. The public constructor finds them in a
 * ten-slot array with the root at slot 0 and passes all ten to RowItemMediaBinding. Without
 * variables or observed fields, rebinding only sets, tests and clears a dirty flag under the
 * instance lock.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.bosong.frescozoomablelib.zoomable.ZoomableDraweeView;
import com.like.LikeButton;
import com.dramerio.freefirestickers.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VideoItemBinding extends RowItemMediaBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Nine ids map to slots 1 to 9; videoView is slot 1 even though it is the last argument passed
     * to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.ivPlay, 4);
        sViewsWithIds.put(R.id.layoutOptions, 5);
        sViewsWithIds.put(R.id.ivSetWallpaper, 6);
        sViewsWithIds.put(R.id.ivDownload, 7);
        sViewsWithIds.put(R.id.ivFav2, 8);
        sViewsWithIds.put(R.id.ivShare, 9);
    }

    public VideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 must hold a LikeButton and slot 2 a ZoomableDraweeView, or these casts throw
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (ZoomableDraweeView) bindings[2]
            , (ImageView) bindings[7]
            , (LikeButton) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[5]
            , (CircularProgressBar) bindings[3]
            , (RelativeLayout) bindings[0]
            , (VideoView) bindings[1]
            );
        // rootLayout is inherited; its tag is cleared before this binding is stored on the root.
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
     * Also called by the constructor, which replaces the initial -1L with 1L; executeBindings
     * later resets it to 0.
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
