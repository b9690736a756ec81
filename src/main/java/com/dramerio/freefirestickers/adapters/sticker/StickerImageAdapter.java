/*
 * Lays out the stickers of one pack as square image cells, each loaded from the offline repository
 * by pack name and file name. The size and padding passed to the constructor are applied when each
 * cell is created. Binding then only swaps the image.
 */
package com.dramerio.freefirestickers.adapters.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.adapters.StickerPreviewHolder;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.base.offlineSticker.OfflineStickerRepository;

public class StickerImageAdapter extends RecyclerView.Adapter<StickerPreviewHolder> {
    private final LayoutInflater inflater;
    private final int placeholderRes;
    private final int itemSize;
    private int padding;
    /**
     * A positive value caps the item count; zero, as set in the constructor, shows every sticker.
     */
    private int maxCount;
    private StickerPack pack;

    public StickerImageAdapter(LayoutInflater inflater, int placeholderRes, int itemSize, int padding, StickerPack pack) {
        this.itemSize = itemSize;
        this.padding = padding;
        this.maxCount = 0;
        this.inflater = inflater;
        this.placeholderRes = placeholderRes;
        this.pack = pack;
    }

    @Override
    public int getItemCount() {
        int size = pack.getStickers().size();
        if (maxCount > 0) {
            // For example, 12 stickers with maxCount 6 gives 6 cells, and 4 stickers with maxCount
            // 6 gives 4.
            return Math.min(size, maxCount);
        }
        return size;
    }

    @Override
    public StickerPreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.sticker_image, parent, false);
        StickerPreviewHolder st = new StickerPreviewHolder(v);
        ViewGroup.LayoutParams layoutParams = st.previewImage.getLayoutParams();
        // Forces each cell to itemSize by itemSize pixels, whatever size the layout file declares.
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        st.previewImage.setLayoutParams(layoutParams);
        st.previewImage.setPadding(padding, padding, padding, padding);
        return st;
    }

    @Override
    public void onBindViewHolder(StickerPreviewHolder holder, int position) {
        // Sets the placeholder first, so a recycled cell does not show its previous sticker while
        // the new one loads.
        holder.previewImage.setImageResource(placeholderRes);
        holder.previewImage.setImageURI(OfflineStickerRepository.getStickerUri(pack.name, pack.getStickers().get(position).imageFileName));
    }
}
