/*
 * Shows a grid of status files as thumbnails and opens a slider screen when one is tapped.
 * setFiles replaces the adapter's own list and refreshes it, and setWaMedia sets a flag that each
 * tap passes on. On bind, a file whose path ends in ".mp4" gets a video thumbnail and a play icon.
 * Any other file is decoded as an image.
 */
package com.dramerio.freefirestickers.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.WAMediaSliderActivity;
import com.dramerio.freefirestickers.binding.VideoItemBaseBinding;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaStatusAdapter extends RecyclerView.Adapter<WaStatusAdapter.WaStatusHolder>
{

    /**
     * Filled only by setFiles and never reassigned, so it stays an ArrayList, which lets the click
     * handler pass it as a Serializable extra.
     */
    private List<File> files = new ArrayList<>();

    private Boolean waMedia = true;

    @NonNull
    @Override
    public WaStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with data binding, so the holder keeps a generic binding that onBindViewHolder
        // later casts to the row's binding class.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.row_item_wa_status, parent, false);
        return new WaStatusHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull WaStatusHolder holder, int position) {
        VideoItemBaseBinding waStatusBinding = (VideoItemBaseBinding) holder.getBinding();
        Context context  = waStatusBinding.getRoot().getContext();
        File file = files.get(position);
        Bitmap thumbnail;
        // The suffix check is case-sensitive, so "clip.MP4" goes down the image branch and is
        // decoded with BitmapFactory.
        if(file.getAbsolutePath().endsWith(".mp4"))
        {
            waStatusBinding.playIcon.setVisibility(View.VISIBLE);
            // The thumbnail is built on the binding thread each time the row is bound;
            // createVideoThumbnail and decodeFile return null when they cannot read the file,
            // which leaves the image empty.
            thumbnail = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        }
        else
        {
            waStatusBinding.playIcon.setVisibility(View.GONE);
            thumbnail = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        waStatusBinding.videoMedia.setImageBitmap(thumbnail);
        waStatusBinding.getRoot().setOnClickListener(view -> {
            Intent sliderIntent = new Intent(context, WAMediaSliderActivity.class);
            // The slider gets the whole list plus the tapped index, so it can page through all
            // files starting at this one.
            sliderIntent.putExtra("filesList", (Serializable) files);
            sliderIntent.putExtra("currentIndex", position);
            // Carries the value last given to setWaMedia; it is true unless the caller changed it.
            sliderIntent.putExtra("isWAMedia",waMedia);
            context.startActivity(sliderIntent);
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setWaMedia(Boolean waMedia){
        this.waMedia = waMedia;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show here; null empties the grid.
     */
    public void setFiles(List<File> files) {
        this.files.clear();
        if (files != null) {
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }

    static class WaStatusHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        WaStatusHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Applies pending bindings right away instead of waiting for the next frame.
            this.binding.executePendingBindings();
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
