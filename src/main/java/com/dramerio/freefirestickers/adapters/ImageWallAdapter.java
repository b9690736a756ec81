/*
 * Lays out a wallpaper grid whose list mixes wallpaper entries with null entries that mark ad
 * slots, plus one extra row at the end that holds a progress bar. The constructor sizes the cells
 * from the folder name and starts an ad request. getItemViewType maps each position to wallpaper
 * (1), ad (2) or progress (3), and onCreateViewHolder and onBindViewHolder branch on that type.
 * Ads that arrive later are kept in admobAds or taken from the Facebook manager, then placed into
 * empty ad rows as those rows are bound. Favourite state is read from and written to a
 * StickerDatabase, and image taps go to the PositionListener.
 */
package com.dramerio.freefirestickers.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.ProgressBarBinding;
import com.dramerio.freefirestickers.binding.RootLayoutBaseBinding;
import com.dramerio.freefirestickers.binding.WallpaperItemBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.StickerDatabase;
import com.dramerio.freefirestickers.k.PositionListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class ImageWallAdapter extends RecyclerView.Adapter<ImageWallAdapter.ImageWallViewHolder> {

    /**
     * The caller's list, used as given; null entries are ad slots, and prepareItems removes them
     * from this same list.
     */
    private List<MediaItem> items;
    private Context context;

    private StickerDatabase favorites;
    private ApiHelper viewUtils;
    private String imageFolder;

    private AppConfig settings;

    /**
     * Cell size in pixels, set once in the constructor by calculateImageSize.
     */
    private int imageWidth = 0, imageHeight = 0;
    /**
     * Binding of the most recently created progress row, kept so showProgress and hideProgress can
     * toggle its bar; it stays null until that row is first created.
     */
    private ProgressBarBinding progressBinding;
    private PositionListener listener;

    private NativeAdsManager nativeAdsManager;
    /**
     * Set true by either network's load callback; until then ad rows stay empty when bound.
     */
    private Boolean adsLoaded = false;
    private List<UnifiedNativeAd> admobAds = new ArrayList<>();
    /**
     * Facebook ads already handed out to rows; once five are held, rows reuse one of them at
     * random.
     */
    private ArrayList<NativeAd> facebookAds = new ArrayList<>();

    public ImageWallAdapter(Context context, String imageFolder, List<MediaItem> data, AppConfig settings, PositionListener listener) {
        this.items = data;
        this.context = context;
        this.settings = settings;
        this.imageFolder = imageFolder;
        favorites = new StickerDatabase(context);
        viewUtils = new ApiHelper(context);
        calculateImageSize(imageFolder);
        this.listener = listener;
        loadAds();
    }

    /**
     * Requests ads from one network only: Facebook when its wallpaper flag is "1", otherwise
     * Google when its flag is "1". Nothing is requested when the placement id is empty.
     */
    private void loadAds() {
        if (settings != null) {
            if (settings.getWallpaperFbAdEnable() != null && settings.getWallpaperFbAdEnable().equals("1")) {
                if (!StringUtils.isNotEmpty(settings.getAdsFacebookNativeIdAndroid())) {
                    return;
                }
                String placementId = settings.getAdsFacebookNativeIdAndroid();
                // Asks the Facebook manager for up to 5 ads. onAdsLoaded sets adsLoaded, and
                // errors are ignored, which leaves ad rows blank.
                nativeAdsManager = new NativeAdsManager(context, placementId, 5);
                nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdsLoaded() {
                        adsLoaded = true;
                    }

                    @Override
                    public void onAdError(AdError adError) {
                    }
                });

                nativeAdsManager.loadAds();
            } else {
                if (settings.getWallpaperGoogleAdEnable() == null || !settings.getWallpaperGoogleAdEnable().equals("1")
                        || !StringUtils.isNotEmpty(settings.getAdsGoogleNativeIdAndroid())) {
                    return;
                }
                AdLoader.Builder builder = new AdLoader.Builder(context, settings.getAdsGoogleNativeIdAndroid());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Each loaded Google ad is appended, so after all 5 arrive the list holds
                        // 5 and ad rows can start using them.
                        admobAds.add(unifiedNativeAd);
                        adsLoaded = true;
                        System.gc();
                    }

                });

                // Load errors are ignored; the loader is built and asked for 5 ads in one request.
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                }).build()
                        .loadAds(new AdRequest.Builder().build(), 5);
            }

            System.gc();
        }
    }

    private void calculateImageSize(String imageFolder) {
        // An empty folder name counts as portrait. Portrait cells are 1.55 times as tall as they
        // are wide, so a width of 200 gives a height of 310. Landscape uses its own width and a
        // height 0.54 times that, so 400 gives 216. Any other folder gets square cells.
        if (imageFolder.equals("") || imageFolder.equals(context.getString(R.string.portrait))) {
            imageWidth = viewUtils.calculateItemWidth(3, 3);
            imageHeight = (int) (imageWidth * 1.55);
        } else if (imageFolder.equals(context.getString(R.string.landscape))) {
            imageWidth = viewUtils.calculateItemWidth(2, 3);
            imageHeight = (int) (imageWidth * .54);
        } else {
            imageHeight = imageWidth = viewUtils.calculateItemWidth(3, 3);
        }
    }

    public void destroyAds() {
        try {
            // Destroys every held ad from both networks; an exception ends the loop and is
            // printed.
            for (int i = 0; i < admobAds.size(); i++) {
                admobAds.get(i).destroy();
            }
            for (int i = 0; i < facebookAds.size(); i++) {
                facebookAds.get(i).destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the ad slots (null entries) from the list, for a list that is shown whole, without
     * ads between its wallpapers.
     */
    public void prepareItems() {
        items.removeAll(Collections.singleton(null));
    }

    public void hideProgress() {
        try {
            if (progressBinding != null) progressBinding.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAdPosition(int position) {
        // Valid only for indexes below items.size(); getItemViewType checks the progress row
        // first, so get is never called with that index.
        return items.get(position) == null;
    }


    public boolean isProgressPosition(int position) {
        return position == items.size();
    }

    @Override
    public int getItemCount() {
        // One more than the list, for the progress row at the end: 12 entries give 13 rows, with
        // the progress row at position 12.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isProgressPosition(position))
            return 3;
        else if (isAdPosition(position))
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(final ImageWallViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            final WallpaperItemBinding binding = (WallpaperItemBinding) holder.getBinding();

            // The like button starts out liked when the database already holds this entry's
            // identifier.
            binding.buttonWallFav.setLiked(favorites.isFavorite(items.get(position).getIdentifier()));

            binding.tvWallCat.setText(items.get(position).getTitle());
            // The bottom overlay spans the cell width and 40 percent of its height, e.g. 124
            // pixels for a 310-pixel cell.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, (int) (imageHeight * 0.4));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            binding.viewWall.setLayoutParams(params);
            binding.myImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            binding.myImageView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            // The image URL passes through resizeImageUrl together with the folder name.
            binding.myImageView.setImageURI(Uri.parse(viewUtils.resizeImageUrl(items.get(position).getImageUrl(), imageFolder)));

            binding.buttonWallFav.setOnLikeListener(new OnLikeListener() {
                // Liked: add to favourites
                @Override
                public void liked(LikeButton likeButton) {
                    try {
                        // getAdapterPosition is read at tap time, not the position bound earlier,
                        // so the entry now in this row is saved even after rows shift.
                        favorites.addFavorite(items.get(holder.getAdapterPosition()));
                        viewUtils.showSnackbar(binding.wallpaperLayout, context.getString(R.string.added_to_fav));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Unliked: remove from favourites
                @Override
                public void unLiked(LikeButton likeButton) {
                    try {
                        favorites.removeFavorite(items.get(holder.getAdapterPosition()).getIdentifier());
                        viewUtils.showSnackbar(binding.wallpaperLayout, context.getString(R.string.removed_from_fav));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Sends the row's current position, which still counts ad slots because they are
            // entries in the list.
            binding.myImageView.setOnClickListener(v -> listener.onPositionChanged(holder.getAdapterPosition()));

        } else if (holder.getItemViewType() == 2) {

            RootLayoutBaseBinding binding = (RootLayoutBaseBinding) holder.getBinding();
            if (adsLoaded) {
                // An ad row that already has a child keeps it, so rebinding does not replace an ad
                // already shown.
                if (binding.rootLayout.getChildCount() == 0) {
                    // Google ads were requested only when the Facebook manager was not (see loadAds).
                    if (nativeAdsManager == null && settings != null && settings.getWallpaperGoogleAdEnable() != null && settings.getWallpaperGoogleAdEnable().equals("1")) {
                        // A Google ad is shown only once at least five have arrived; with fewer,
                        // the row stays empty.
                        if(admobAds.size() >= 5) {
                            // With 5 ads the index is 0 to 4.
                            int ad_index = new Random().nextInt(admobAds.size());
                            BaseAdActivity.showAdmobNativeAd(context, binding.rootLayout, admobAds.get(ad_index));
                        }
                    } else if (settings != null && settings.getWallpaperFbAdEnable() != null && settings.getWallpaperFbAdEnable().equals("1")) {
                        NativeAd nativeAd;
                        // Until five Facebook ads are held, each row takes the manager's next ad
                        // and stores it; after that, rows reuse a random one of the first five.
                        if(facebookAds.size() >= 5) {
                            int ad_index = new Random().nextInt(5);
                            nativeAd = facebookAds.get(ad_index);
                        } else {
                            nativeAd = nativeAdsManager.nextNativeAd();
                            facebookAds.add(nativeAd);
                        }
                        // A null ad leaves the row empty.
                        if (nativeAd != null)
                            BaseAdActivity.showFacebookNativeAd(context, binding.rootLayout, nativeAd);
                    }
                }
                System.gc();
            }
        } else {
            // A count of 1 means the list is empty and only the progress row exists, so its bar is
            // hidden instead of left spinning.
            if (getItemCount() == 1) {
                progressBinding.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ImageWallViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
        // Each new progress holder replaces progressBinding, so the toggles act on the newest one.
        if (viewType == 3) {
            progressBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.layout_progressbar, parent, false);
            return new ImageWallViewHolder(progressBinding);
        } else if (viewType == 2) {
            ViewDataBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.layout_ads, parent, false);
            return new ImageWallViewHolder(binding);
        } else {
            ViewDataBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.layout_image_wall, parent, false);
            return new ImageWallViewHolder(binding);
        }
    }

    public void showProgress() {
        try {
            if (progressBinding != null) progressBinding.progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View holder for list items
     */
    static class ImageWallViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        ImageWallViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Applies pending bindings at once, so the views are ready before the first bind.
            binding.executePendingBindings();
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
