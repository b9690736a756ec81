package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.like.LikeButton;

/**
 * Holds typed references to one wallpaper entry: a LikeButton, a SimpleDraweeView image, a
 * category TextView, a plain View and the RelativeLayout that contains them.
 * WallpaperItemBindingImpl resolves these views and passes them in. The constructor keeps them in
 * public final fields for the adapter or screen that inflates the item.
 */
public abstract class WallpaperItemBinding extends ViewDataBinding {
  @NonNull
  public final LikeButton buttonWallFav;

  @NonNull
  public final SimpleDraweeView myImageView;

  @NonNull
  public final RelativeLayout wallpaperLayout;

  @NonNull
  public final TextView tvWallCat;

  @NonNull
  public final View viewWall;

  protected WallpaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LikeButton buttonWallFav, SimpleDraweeView myImageView, RelativeLayout wallpaperLayout,
      TextView tvWallCat, View viewWall) {
    // The base is set up before the fields; the subclass passes a local field count of 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonWallFav = buttonWallFav;
    this.myImageView = myImageView;
    this.wallpaperLayout = wallpaperLayout;
    this.tvWallCat = tvWallCat;
    this.viewWall = viewWall;
  }
}
