/*
 * Exposes the one CardView of its layout as a final field set by the protected constructor;
 * StickersBaseBinding keeps an instance of this type for its included layout.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class TryAgainBaseBinding extends ViewDataBinding {
    public final CardView cvTryAgain;

    protected TryAgainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cvTryAgain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvTryAgain = cvTryAgain;
    }
}
