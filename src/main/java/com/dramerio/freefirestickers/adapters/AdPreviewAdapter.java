/*
 * Shows up to four promotional entries in a RecyclerView, each with a title and an animated image
 * loaded through Fresco. Callers hand a list to setItems, which copies it into the adapter's own
 * list and redraws. Tapping a row passes the entry's link and the row's context to
 * BaseAdActivity.openPlayStore.
 */
package com.dramerio.freefirestickers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.l.StickerItem2;

import java.util.ArrayList;
import java.util.List;

public class AdPreviewAdapter extends RecyclerView.Adapter<AdPreviewAdapter.AdViewHolder> {

    /**
     * Owned list that is filled only by copying in setItems, so later changes to the caller's list
     * do not reach the adapter.
     */
    private List<StickerItem2> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Caps the rows at four: a list of 7 shows its first 4, and a list of 2 shows both.
        if (items.size() > 4) {
            return 4;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final AdViewHolder holder, final int position) {
        final StickerItem2 item = items.get(position);
        final Context context = holder.rootView.getContext();
        holder.descriptionView.setText(item.getTitle());
        // Fresco builds the controller for the item's image URI, and auto-play makes animated
        // images start on their own once loaded.
        final AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setUri(item.getImage());
        controller.setAutoPlayAnimations(true);
        holder.imageView.setController(controller.build());
        holder.rootView.setOnClickListener(view -> BaseAdActivity.openPlayStore(item.getLink(), context));
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_box, parent, false);
        return new AdViewHolder(view);
    }

    public void setItems(@Nullable final List<StickerItem2> items) {
        this.items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView descriptionView;
        SimpleDraweeView imageView;

        AdViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            descriptionView = rootView.findViewById(R.id.txtAdDescription);
            imageView = rootView.findViewById(R.id.adImage);
        }
    }
}
