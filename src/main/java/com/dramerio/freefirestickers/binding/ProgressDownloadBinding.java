/*
 * Binds the download progress layout, rooted in a LinearLayout, by mapping its view tree once into
 * four slots and casting them into ProgressDownloadBaseBinding's fields. The root goes to slot 0
 * and the three ids of viewIdMap to slots 1 through 3. With no layout variables, setVariable
 * accepts nothing and executeBindings only clears dirtyFlags.
 */
package com.dramerio.freefirestickers.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.R;

public class ProgressDownloadBinding extends ProgressDownloadBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // progressBarDownload lands in slot 1 and becomes the base's progressBar, and
        // txtFileDownloadInfo in slot 3 becomes downloadInfoText, so field names do not match the
        // layout ids.
        viewIdMap.put(R.id.progressBarDownload, 1);
        viewIdMap.put(R.id.textView, 2);
        viewIdMap.put(R.id.txtFileDownloadInfo, 3);
    }

    public ProgressDownloadBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewIdMap));
    }

    private ProgressDownloadBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (ProgressBar) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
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
        synchronized(this) {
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
