/*
 * Exposes a single RelativeLayout root as a public final field, set once by a subclass
 * constructor, for layouts with no other referenced views.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBaseBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    protected RootLayoutBaseBinding(Object bindingComponent, View view,
                                    int localFieldCount, RelativeLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
    }

}
