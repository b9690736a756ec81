/*
 * Holds the views of one sticker pack row, looked up once by id when the holder is made, so
 * StickerPackListAdapter can bind titles, previews and the add button without searching the layout
 * again.
 */
package com.dramerio.freefirestickers.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;

public class StickerPackViewHolder extends RecyclerView.ViewHolder {
  public View rootView;
  public TextView titleView;
  public TextView publisherView;
  public TextView fileSizeView;
  public ImageView addButton;
  /**
   * Container that the adapter empties and refills with preview images on each bind.
   */
  public LinearLayout previewImages;

  public StickerPackViewHolder(View itemView) {
    super(itemView);
    rootView = itemView;
    titleView = itemView.findViewById(R.id.sticker_pack_title);
    publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
    fileSizeView = itemView.findViewById(R.id.sticker_pack_filesize);
    addButton = itemView.findViewById(R.id.add_button_on_list);
    previewImages = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
  }
}
