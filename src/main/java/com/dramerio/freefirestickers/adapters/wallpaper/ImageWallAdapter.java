/*
 * Shows wallpaper images in a grid followed by one progress-bar footer row. The folder given to
 * the constructor fixes one cell width and height for every image, and it is also passed along
 * when each image URL is resized. The footer is always the last position, at index
 * stickers.size(). The binding of the most recently created footer is kept so showProgress and
 * hideProgress can toggle it. Taps report the tapped position to the listener.
 */
package com.dramerio.freefirestickers.adapters.wallpaper;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.ProgressBarBinding;
import com.dramerio.freefirestickers.binding.WallpaperItemBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.k.PositionListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.MediaItem;

import java.util.List;

public class ImageWallAdapter extends RecyclerView.Adapter<ImageWallAdapter.ImageWallHolder> {

    private ApiHelper imageHelper;
    /**
     * Kept by reference, not copied.
     */
    private List<MediaItem> stickers;
    private Context context;
    private String folder;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Set only when a footer holder is created; it stays null before that, which showProgress and
     * hideProgress check for.
     */
    private ProgressBarBinding progressBinding;
    private PositionListener clickListener;

    public ImageWallAdapter(Context context, String folder,List<MediaItem> stickers, AppConfig configItem, PositionListener listener) {
        imageHelper = new ApiHelper(context);
        this.stickers = stickers;
        this.context = context;
        this.folder = folder;
        computeImageSize(folder);
        clickListener = listener;
    }

    private void computeImageSize(String folder)
    {
        // An empty folder is treated like portrait: for a width of 300 px, the height is (int)(300
        // * 1.55) = 465.
        if (folder.equals("") || folder.equals(context.getString(R.string.portrait))) {
            imageWidth = imageHelper.calculateItemWidth(3, 3);
            imageHeight = (int) (imageWidth * 1.55);
        }
        else if(folder.equals(context.getString(R.string.landscape))){
            // Landscape uses a two-column width call and a wide ratio: a width of 500 px gives a
            // height of (int)(500 * 0.54) = 270.
            imageWidth = imageHelper.calculateItemWidth(2, 3);
            imageHeight = (int) (imageWidth * 0.54);
        }
        else
        {
            // Any other folder gets square cells at the three-column width.
            imageWidth = imageHelper.calculateItemWidth(3, 3);
            imageHeight = imageWidth;
        }
    }

    @NonNull
    @Override
    public ImageWallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 2 is the footer, as returned by getItemViewType.
        if (viewType == 2) {
            progressBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.layout_progressbar, parent, false);
            return new ImageWallHolder(progressBinding);
        }
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.layout_image_wall, parent, false);
        return new ImageWallHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageWallHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            WallpaperItemBinding imageWallBinding = (WallpaperItemBinding) holder.getBinding();
            // Hides the favourite button, category label and overlay view of the shared wallpaper
            // layout, leaving only the image.
            imageWallBinding.buttonWallFav.setVisibility(View.GONE);
            imageWallBinding.tvWallCat.setVisibility(View.GONE);
            imageWallBinding.viewWall.setVisibility(View.GONE);
            imageWallBinding.myImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Every cell gets the same fixed size computed once in the constructor.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            imageWallBinding.myImageView.setLayoutParams(layoutParams);
            String uri = imageHelper.resizeImageUrl(stickers.get(position).getImageUrl(), folder);
            imageWallBinding.myImageView.setImageURI(Uri.parse(uri));
            // Reads the adapter position at tap time rather than using the bound position, which
            // may be stale after items move.
            imageWallBinding.myImageView.setOnClickListener(view -> clickListener.onPositionChanged(holder.getAdapterPosition()));
        } else {
            // A count of 1 means the list has no images, so the footer's spinner is hidden.
            if (getItemCount() == 1) {
                progressBinding.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still has one row.
        return stickers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return 2;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the position rather than the item.
        return position;
    }

    public void showProgress(){
        try {
            if(progressBinding!=null){
                progressBinding.progressBar.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideProgress(){
        try {
            if(progressBinding!=null){
                progressBinding.progressBar.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isFooter(int position) {
        // Only the slot just past the last image is the footer; for 10 images that is position 10.
        if (position == stickers.size()) {
            return true;
        }
        return false;
    }

    static class ImageWallHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        ImageWallHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.executePendingBindings();
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
