/*
 * Holds one media page's views as final fields, which a concrete binding sets once. Code that
 * shows a page can then show either the zoomable image or the video and wire up its buttons
 * through typed fields.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.bosong.frescozoomablelib.zoomable.ZoomableDraweeView;
import com.like.LikeButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Base for one media page: a zoomable image or a video with its play button, a progress spinner and
 * the row of set-wallpaper, download, like and share buttons.
 */
public abstract class RowItemMediaBinding extends ViewDataBinding {

    /**
     * ZoomableDraweeView is a Fresco drawee from frescozoomablelib, so its images load through
     * Fresco.
     */
    public final ZoomableDraweeView zoomableImage;
    public final ImageView downloadButton;
    /**
     * LikeButton comes from the com.like library and the spinner comes from the castorflex
     * circular progress bar, so the layout needs both libraries.
     */
    public final LikeButton likeButton;
    public final ImageView playButton;
    public final ImageView setWallpaperButton;
    public final ImageView shareButton;
    public final LinearLayout photoLayout;
    public final CircularProgressBar progressBar;
    public final RelativeLayout rootLayout;
    public final VideoView videoView;

    /**
     * Parameters follow field order, not layout order. The four ImageViews sit among them, so
     * their positions must match exactly.
     */
    protected RowItemMediaBinding(Object bindingComponent, View view, int localFieldCount,
                                  ZoomableDraweeView zoomableImage, ImageView downloadButton,
                                  LikeButton likeButton, ImageView playButton,
                                  ImageView setWallpaperButton, ImageView shareButton,
                                  LinearLayout photoLayout, CircularProgressBar progressBar,
                                  RelativeLayout rootLayout, VideoView videoView) {
        super(bindingComponent, view, localFieldCount);
        this.zoomableImage = zoomableImage;
        this.downloadButton = downloadButton;
        this.likeButton = likeButton;
        this.playButton = playButton;
        this.setWallpaperButton = setWallpaperButton;
        this.shareButton = shareButton;
        this.photoLayout = photoLayout;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.videoView = videoView;
    }

}
