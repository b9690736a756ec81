/*
 * Holds the views of an image card (an image, a container, and title and count texts) as public
 * final fields set once by a subclass constructor and then read by callers.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBaseBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final RelativeLayout relativeLayout;
    public final TextView titleText;
    public final TextView countText;

    /**
     * countText comes before titleText here, the reverse of the field order; both are TextViews,
     * so the compiler does not catch a mix-up.
     */
    protected ImageCardBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                   ImageView imageView, RelativeLayout relativeLayout,
                                   TextView countText, TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.titleText = titleText;
        this.countText = countText;
    }

}
