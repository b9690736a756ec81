/*
 * Holds the preview image view of one sticker cell; the view is looked up once, when the holder is
 * created.
 */
package com.dramerio.freefirestickers.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dramerio.freefirestickers.R;

public class StickerPreviewHolder extends RecyclerView.ViewHolder {

    public StickerPreviewHolder(View itemView) {
        super(itemView);
        // Assumes the inflated layout contains a view with id sticker_preview of a
        // SimpleDraweeView type.
        previewImage = itemView.findViewById(R.id.sticker_preview);
    }

    public SimpleDraweeView previewImage;

}
