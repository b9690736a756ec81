/*
 * Binds a list of sticker packs, each row showing its texts, size and a strip of sticker previews.
 * Tapping a row opens a detail screen for animated or offline packs. The add button shows the
 * added or add state from a whitelist check done during binding. The preview strip depends on the
 * column count from setColumns, and the row list comes from setPacks.
 */
package com.dramerio.freefirestickers.adapters.sticker;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.StickerPackDetailsCreatedActivity;
import com.dramerio.freefirestickers.activity.StickerPackDetailsOfflineActivity;
import com.dramerio.freefirestickers.adapters.StickerPackViewHolder;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.base.offlineSticker.OfflineStickerRepository;
import com.dramerio.freefirestickers.BaseAdActivity.WeakContextTask;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {

    private final OnAddClickListener listener;

    private List<StickerPack> packs = new ArrayList<>();
    /**
     * Starts at 0, which shows no previews until setColumns is called with a positive value.
     */
    private int columns;

    public StickerPackListAdapter(Context context, OnAddClickListener onAddClickListener) {
        this.listener = onAddClickListener;
    }

    @NonNull
    @Override
    public StickerPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View stickerPackRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackViewHolder(stickerPackRow);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPackViewHolder holder, int position) {
        final StickerPack stickerPack = packs.get(position);
        Context context = holder.publisherView.getContext();
        // The publisher line shows the pack's email and the title line shows its author.
        holder.publisherView.setText(stickerPack.email);
        holder.fileSizeView.setText(Formatter.formatShortFileSize(context, stickerPack.getTotalSize()));
        holder.titleView.setText(stickerPack.author);
        holder.rootView.setOnClickListener(view -> {
            Intent intent;
            // Animated packs open the created-pack details screen and all others open the offline
            // details screen, each receiving the pack as an extra.
            if(stickerPack.isAnimated()){
                intent=new Intent(context, StickerPackDetailsCreatedActivity.class);
            }else {
                intent=new Intent(view.getContext(), StickerPackDetailsOfflineActivity.class);
            }
            intent.putExtra("sticker_pack", stickerPack);
            view.getContext().startActivity(intent);
        });
        // The holder may be recycled from another pack, so its old previews are removed before new
        // ones are added.
        holder.previewImages.removeAllViews();
        // Shows at most one row: a pack with 3 stickers and 5 columns gets 3 previews.
        int maxNumberOfImagesInARow = Math.min(columns, stickerPack.getStickers().size());
        for (int i = 0; i < maxNumberOfImagesInARow; i++) {
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_imageview, holder.previewImages, false);

            if(stickerPack.isAnimated()){
                // Animated stickers load from their own URI, and offline ones load from the
                // repository by pack name and file name.
                Picasso.get().load(stickerPack.getStickers().get(i).getUri()).into(imageView);
            }else{
                Picasso.get().load(OfflineStickerRepository.getStickerUri(stickerPack.name, stickerPack.getStickers().get(i).imageFileName)).into(imageView);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // For example, a strip 1000 px wide, 5 columns and a 150 px image size leave 250 px
            // spare, so 250 / 4 = 62 px should sit between images. With 2 + 2 px margins already
            // set, 58 px is added to the right margin.
            int spareWidth = holder.previewImages.getMeasuredWidth() - columns *  holder.previewImages.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            int paddingBetweenImages = spareWidth / (columns - 1);
            int currentPadding = layoutParams.leftMargin + layoutParams.rightMargin;
            int extraPadding = paddingBetweenImages - currentPadding;
            // The last image gets no extra margin, and nothing changes when extraPadding is not
            // positive. That happens, for example, when the strip is not measured yet and its
            // width is 0.
            if (i != maxNumberOfImagesInARow - 1 && extraPadding > 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + extraPadding, layoutParams.bottomMargin);
                imageView.setLayoutParams(layoutParams);
            }
            holder.previewImages.addView(imageView);
        }
        boolean isWhitelisted;
        try {
            // The task's result, fetched with get(), decides the button state; an execution error
            // or interruption is treated as not whitelisted.
            isWhitelisted = new WeakContextTask(context,true).execute(stickerPack).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            isWhitelisted = false;
        }
        if (isWhitelisted) {
            //already whitelisted, show the added state
            holder.addButton.setImageResource(R.drawable.added);
            holder.addButton.setClickable(false);
            holder.addButton.setOnClickListener(null);
            holder.addButton.setBackground(null);
        } else {
            // The theme's selectable background is restored here because a recycled holder may
            // still carry the cleared background from the added state.
            holder.addButton.setImageResource(R.drawable.add);
            holder.addButton.setOnClickListener(view -> listener.onAddClick(stickerPack));
            TypedValue outValue = new TypedValue();
            holder.addButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.addButton.setBackgroundResource(outValue.resourceId);
        }
    }



    @Override
    public int getItemCount() {
        return packs.size();
    }

    public void setColumns(int columns) {
        // Rebinds only when the value changes, since every row's preview strip depends on it.
        if (this.columns != columns) {
            this.columns = columns;
            notifyDataSetChanged();
        }
    }

    /**
     * Copies into the adapter's own list; null empties it.
     */
    public void setPacks(List<StickerPack> packs) {
        this.packs.clear();
        if (packs != null) {
            this.packs.addAll(packs);
        }
        notifyDataSetChanged();
    }

    public interface OnAddClickListener {
        void onAddClick(StickerPack pack);
    }
}
