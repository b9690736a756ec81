/*
 * Holds a download progress bar and two texts, textView and downloadInfoText, as public final
 * fields that a subclass sets once in its constructor; it has no binding logic of its own.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressDownloadBaseBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final TextView textView;
    public final TextView downloadInfoText;

    protected ProgressDownloadBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                          ProgressBar progressBar, TextView textView, TextView downloadInfoText) {
        super(bindingComponent, view, localFieldCount);
        this.progressBar = progressBar;
        this.textView = textView;
        this.downloadInfoText = downloadInfoText;
    }

}
