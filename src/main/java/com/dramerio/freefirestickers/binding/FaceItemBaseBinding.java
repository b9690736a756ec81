/*
 * Exposes the image view and name text view of one face item layout as final fields, set once by
 * the protected constructor that a subclass calls after locating them.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FaceItemBaseBinding extends ViewDataBinding {
    public final ImageView faceWidget;

    public final TextView txtName;

    protected FaceItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView faceWidget, TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faceWidget = faceWidget;
        this.txtName = txtName;
    }
}
