/*
 * Keeps the two image views of a status grid cell, filled once by a generated subclass.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a status grid cell: the thumbnail and the play icon shown on videos.
 */
public abstract class VideoItemBaseBinding extends ViewDataBinding {

    public final ImageView playIcon;
    public final ImageView videoMedia;

    /**
     * Takes playIcon before videoMedia, alphabetically, whatever slots the subclass reads them
     * from.
     */
    protected VideoItemBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                   ImageView playIcon, ImageView videoMedia) {
        super(bindingComponent, view, localFieldCount);
        this.playIcon = playIcon;
        this.videoMedia = videoMedia;
    }

}
