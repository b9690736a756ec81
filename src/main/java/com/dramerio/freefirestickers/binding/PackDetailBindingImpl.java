/*
 * Maps sticker_pack_details into 24 slots and passes them to PackDetailBaseBinding, with one
 * included download_progress_view whose binding sits in slot 2. Its binding cycle follows the
 * other bindings that have a child: invalidateAll, hasPendingBindings and executeBindings each act
 * on this binding's own flag and then on progressLayout. It declares no variables and observes no
 * fields.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Slot 0 is the root (rootLayout), slot 1 the progress container (found by its tag), slot 2 the
 * included download progress binding; mapped ids start at 3.
 */
public class PackDetailBindingImpl extends PackDetailBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;

    static {
        // Sized to the 24 slots that mapBindings fills below.
        includedLayouts = new IncludedLayouts(24);
        // The view at slot 1 (progressContainer) includes download_progress_view, and the included
        // layout's binding goes to slot 2.
        includedLayouts.setIncludes(1, new String[]{"download_progress_view"}, new int[]{2}, new int[]{R.layout.download_progress_view});
        viewIdMap = new SparseIntArray();
        // Ids map to slots 3 through 23; slots 0 to 2 are taken by the root, progressContainer and
        // the included binding.
        viewIdMap.put(R.id.trayImage, 3);
        viewIdMap.put(R.id.packNameText, 4);
        viewIdMap.put(R.id.authorText, 5);
        viewIdMap.put(R.id.emailText, 6);
        viewIdMap.put(R.id.packSizeText, 7);
        viewIdMap.put(R.id.totalSizeText, 8);
        viewIdMap.put(R.id.buttonLayout, 9);
        viewIdMap.put(R.id.addButton, 10);
        viewIdMap.put(R.id.unlockButton, 11);
        viewIdMap.put(R.id.alreadyAddedText, 12);
        viewIdMap.put(R.id.adTopLayout, 13);
        viewIdMap.put(R.id.adBottomLayout, 14);
        viewIdMap.put(R.id.addedText, 15);
        viewIdMap.put(R.id.whatsappLayout, 16);
        viewIdMap.put(R.id.progressBar, 17);
        viewIdMap.put(R.id.divider, 18);
        viewIdMap.put(R.id.packRecycler, 19);
        viewIdMap.put(R.id.stickerList, 20);
        viewIdMap.put(R.id.downloadOverlay, 21);
        viewIdMap.put(R.id.adLayout, 22);
        viewIdMap.put(R.id.adContainer, 23);
    }

    public PackDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, includedLayouts, viewIdMap));
    }

    private PackDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast takes the slot given above. For example, R.id.adBottomLayout is slot 14 and
        // becomes adBottomLayout, the first view argument, while slot 0 becomes rootLayout.
        super(bindingComponent, view, 1,
                (LinearLayout) bindings[14], (LinearLayout) bindings[23],
                (LinearLayout) bindings[22], (LinearLayout) bindings[13], (Button) bindings[10],
                (TextView) bindings[15], (TextView) bindings[12], (TextView) bindings[5],
                (LinearLayout) bindings[9], (View) bindings[18], (View) bindings[21],
                (TextView) bindings[6], (RecyclerView) bindings[19], (TextView) bindings[4],
                (TextView) bindings[7], (ProgressBar) bindings[17],
                (LinearLayout) bindings[1], (ProgressDownloadBaseBinding) bindings[2],
                (CoordinatorLayout) bindings[0], (RecyclerView) bindings[20],
                (TextView) bindings[8], (SimpleDraweeView) bindings[3],
                (Button) bindings[11], (LinearLayout) bindings[16]);
        // Both of these views were found by their binding tags, not by id; the tags are cleared so
        // they are free for other use.
        this.rootLayout.setTag(null);
        this.progressContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Invalidates the included progress binding as well, so the next pass rebinds both.
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending when this flag is set or when progressLayout has pending work.
        return progressLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs progressLayout's pending bindings in this same pass.
        ViewDataBinding.executeBindingsOn(progressLayout);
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
