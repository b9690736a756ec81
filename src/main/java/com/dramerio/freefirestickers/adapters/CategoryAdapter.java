/*
 * Binds category entries to a grid of cards, each showing a bold label and a picture loaded with
 * Picasso. The constructor keeps the caller's list as both categories and allCategories, which are
 * one list object. Each bind reads the entry at that position from categories.
 */
package com.dramerio.freefirestickers.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.ImageCardBaseBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.l.StickerItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Shown list; it and allCategories start as the same object, so a change made through one is
     * seen through the other.
     */
    private ArrayList<StickerItem> categories;
    private ArrayList<StickerItem> allCategories;
    private Context context;
    private ApiHelper viewUtils;

    public CategoryAdapter(Context context, ArrayList<StickerItem> data) {
        this.categories = data;
        this.allCategories = data;
        this.context = context;
        viewUtils = new ApiHelper(context);
        viewUtils.calculateItemWidth(3, 10);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // The row's id is its position, so an id changes whenever rows move.
        return position;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        ImageCardBaseBinding rowBinding = (ImageCardBaseBinding) holder.getBinding();
        // The title view is hidden, though its text is still set below to the title in brackets,
        // e.g. 'Maps' becomes '(Maps)'.
        rowBinding.titleText.setVisibility(View.GONE);
        rowBinding.countText.setTypeface(rowBinding.countText.getTypeface(), Typeface.BOLD);
        // The bold count label shows the entry's image field as text.
        rowBinding.countText.setText(categories.get(position).getImage());
        rowBinding.titleText.setText(String.format("(%s)", categories.get(position).getTitle()));
        // Spaces in the entry's link become %20 before resizing, so 'my cat.png' becomes
        // 'my%20cat.png'. The categories string goes to resizeImageUrl with it, and the
        // placeholder shows until Picasso finishes.
        RequestCreator creator = Picasso.get().load(viewUtils.resizeImageUrl(categories.get(position).getLink().replace(" ", "%20"), context.getString(R.string.categories)));
        creator.placeholder(R.drawable.placeholder_cat);
        creator.into(rowBinding.imageView);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.layout_categories, parent, false);
        return new CategoryViewHolder(binding);
    }


    /**
     * View holder for list items
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        CategoryViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Applies any pending binding at once, so the row's views are ready when the holder is
            // first bound.
            binding.executePendingBindings();
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
