/*
 * Shows the stickers of one pack as square previews in a RecyclerView. The constructor fixes the
 * image size, padding and placeholder. Each new holder's image view is sized and padded once, so
 * binding only sets the images for the sticker at that position in the pack.
 */
package com.dramerio.freefirestickers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.base.StickerImage;
import com.dramerio.freefirestickers.base.StickerPack;

public class StickerImageAdapter extends RecyclerView.Adapter<StickerPreviewHolder> {
      private final int imageSize;
      private int padding;
      /**
       * Limit on the number of rows; 0, which the constructor sets, means no limit.
       */
      private int maxCount;
      private final LayoutInflater inflater;
      private final int placeholderRes;
      private StickerPack dataSource;

      public StickerImageAdapter(final LayoutInflater inflater, final int placeholderRes, final int imageSize, final int padding, final StickerPack dataSource) {
            this.imageSize = imageSize;
            this.padding = padding;
            this.maxCount = 0;
            this.inflater = inflater;
            this.placeholderRes = placeholderRes;
            this.dataSource = dataSource;
        }

      @Override
      public StickerPreviewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {
            final View view = inflater.inflate(R.layout.sticker_image, viewGroup, false);
            final StickerPreviewHolder holder = new StickerPreviewHolder(view);
            final ViewGroup.LayoutParams params = holder.previewImage.getLayoutParams();
            // Width and height both become imageSize, so every preview is square, e.g. 120 by 120
            // pixels, with the same padding on all four sides inside it.
            params.width = params.height = imageSize;
            holder.previewImage.setLayoutParams(params);
            holder.previewImage.setPadding(padding, padding, padding, padding);
            return holder;
        }

      @Override public void onBindViewHolder(final StickerPreviewHolder holder, final int position) {
            // The adapter position maps straight to the pack's sticker index.
            final StickerImage sticker = dataSource.getSticker(position);
            holder.previewImage.setImageResource(placeholderRes);
            holder.previewImage.setImageURI(sticker.getUri());
        }

      @Override public int getItemCount() {
            final int count = this.dataSource.getStickers().size();
            // A positive maxCount caps the rows, so 30 stickers with a cap of 9 give 9; otherwise
            // every sticker is shown.
            if (maxCount > 0) {
                return Math.min(count, maxCount);
            } else {
                return count;
            }
        }
    }
