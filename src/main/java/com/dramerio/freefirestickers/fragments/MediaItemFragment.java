/*
 * Shows one media file from the fragment arguments as a page of the slider activity. A path ending
 * in .mp4 gets a video view with a play/pause button; any other file is loaded through Fresco into
 * a zoomable image with a set-wallpaper button. onCreate reads the file and the isWAMedia flag,
 * then onCreateView inflates the layout and calls bindMedia, which routes the download, share and
 * wallpaper buttons to handleAction. setUserVisibleHint starts the video when the page becomes
 * visible and pauses it when the page is hidden. Downloads and shares call scheduleAd on the host,
 * so the fragment must be hosted by WAMediaSliderActivity.
 */
package com.dramerio.freefirestickers.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.databinding.DataBindingUtil;

import com.bosong.frescozoomablelib.zoomable.ZoomableDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.like.LikeButton;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.SetWallpaperActivity;
import com.dramerio.freefirestickers.activity.WAMediaSliderActivity;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.dramerio.freefirestickers.helpers.ToastHelper;
import com.dramerio.freefirestickers.binding.RowItemMediaBinding;

import java.io.File;

public class MediaItemFragment extends BaseFragment {
    /**
     * Cached in onCreate and returned by getContext, so it is null until onCreate has run.
     */
    private Activity activity;
    private ApiHelper messenger;
    private File file;
    /**
     * Defaults to true when the argument is absent; it picks the folder checked for an existing
     * copy (status or wallpapers) and is passed to scheduleAd.
     */
    private boolean isWaMedia = true;
    private RowItemMediaBinding binding;

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private WAMediaSliderActivity getSliderActivity() {
        return ((WAMediaSliderActivity) getActivity());
    }

    /**
     * Returns the cached activity rather than the framework context, so every getContext call here
     * depends on onCreate having run first.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (isAdded() && isVisible()) {
            if (getUserVisibleHint()) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // With no arguments, file stays null and bindMedia shows the empty layout with no button
        // listeners.
        if (getArguments() != null) {
            file = (File) getArguments().getSerializable("file");
            if (getArguments().containsKey("isWAMedia")) {
                isWaMedia = getArguments().getBoolean("isWAMedia");
            }
        }

        messenger = new ApiHelper(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.row_item_media, container, false);

        // Must run after inflation, since bindMedia writes to views through the binding.
        bindMedia();

        return binding.getRoot();
    }

    /**
     * Dispatches on the clicked view's id; view is the button itself, which lets the download case
     * swap its icon.
     */
    private void handleAction(View view, int position, File file) {
        switch (view.getId()) {

            case R.id.ivDownload:

                // Click listeners already run on the UI thread, so runOnUiThread runs this block
                // at once and the copy happens synchronously.
                activity.runOnUiThread(() -> {

                    try {

                        // The existing copy is looked up by file name alone; for example, a status
                        // named a.jpg is checked as a.jpg inside the status or wallpapers folder,
                        // chosen by isWaMedia.
                        File downloadedFile = FileUtils.getMediaFile(activity, file.getName(), isWaMedia ? FileUtils.waStatusFolder : FileUtils.wallpapersFolder);

                        // A same-named file counts as already downloaded; contents and sizes are
                        // not compared.
                        if (FileUtils.fileExists(downloadedFile)) {

                            messenger.showSnackbar(binding.getRoot(), getResources().getString(R.string.file_already_downloaded));

                        } else {

                            // The new copy goes into the status folder whatever isWaMedia is.
                            File newFile = FileUtils.getMediaFile(activity, file.getName(), FileUtils.waStatusFolder);

                            FileUtils.copyFile(activity, file, newFile);

                            messenger.showSnackbar(binding.getRoot(), getResources().getString(R.string.downloaded_success_folder, FileUtils.waStatusFolder));
                            ((ImageView) view).setImageResource(R.drawable.ic_check_circle);

                            // The ad is scheduled only after a successful copy, not when the file
                            // was already present.
                            getSliderActivity().scheduleAd(isWaMedia);
                        }


                    } catch (Exception e) {
                        // Any failure in the lookup or the copy ends in the same generic snackbar,
                        // and the icon stays unchanged.
                        e.printStackTrace();
                        messenger.showSnackbar(binding.getRoot(), getString(R.string.some_error));
                    }

                });


                break;

            case R.id.ivShare:

                activity.runOnUiThread(() -> {

                    try {

                        // Scheduled before the intent is built, so the ad is queued even if
                        // starting the share later throws.
                        getSliderActivity().scheduleAd(isWaMedia);
                        
                        Uri shareUri = Uri.fromFile(file);

                        activity.grantUriPermission(activity.getPackageName(), shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        // A wildcard MIME type lets any app that accepts ACTION_SEND with a stream
                        // appear in the chooser.
                        sharingIntent.setType("*/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        startActivity(Intent.createChooser(sharingIntent, "Share"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        messenger.showSnackbar(binding.getRoot(), getString(R.string.some_error));
                    }

                });


                break;

            case R.id.ivSetWallpaper:

                // The file reaches SetWallpaperActivity through static AppConfig fields rather
                // than intent extras, so both fields must be set before startActivity.
                AppConfig.cacheFile = file;
                AppConfig.imageUri = Uri.fromFile(file);
                activity.grantUriPermission(activity.getPackageName(), AppConfig.imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(new Intent(getSliderActivity(), SetWallpaperActivity.class));

                break;
        }
    }

    private void bindMedia() {

        if (file != null) {

            // The URI is parsed from the plain path, giving a URI without a scheme; the video view
            // and the permission grant use this form.
            Uri uri = Uri.parse(file.getAbsolutePath());
            activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Every media view is reset first, so only the branch below decides what shows;
            // INVISIBLE keeps the wallpaper button's space in the layout.
            binding.zoomableImage.setVisibility(View.GONE);
            binding.playButton.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.GONE);
            binding.photoLayout.setVisibility(View.VISIBLE);
            binding.setWallpaperButton.setVisibility(View.INVISIBLE);

            // The type is decided only by the .mp4 suffix, so .jpg and .gif files both take the
            // image branch.
            if (file.getAbsolutePath().endsWith(".mp4")) {

                // For video the spinner is hidden at once; in the image branch the Fresco listener
                // hides it instead.
                binding.progressBar.setVisibility(View.GONE);

                binding.videoView.setVisibility(View.VISIBLE);
                binding.playButton.setVisibility(View.VISIBLE);
                binding.videoView.setVideoURI(uri);
                // Seeks 1 ms in so a frame is drawn before playback starts.
                binding.videoView.seekTo(1);
                MediaController mediaController = new MediaController(activity);
                mediaController.setAnchorView(binding.videoView);
                binding.videoView.setMediaController(mediaController);

                try {

                    // Autoplays only if the page is already marked visible; otherwise
                    // setUserVisibleHint starts playback when the page is shown.
                    if (getUserVisibleHint() && !binding.videoView.isPlaying()) {

                        binding.videoView.start();
                        binding.playButton.setImageResource(R.drawable.ic_pause_circle_outline);

                    }

                    // Toggles playback; the icon always shows the action the next tap will
                    // perform.
                    binding.playButton.setOnClickListener(view -> {


                        if (binding.videoView.isPlaying()) {

                            binding.videoView.pause();
                            binding.playButton.setImageResource(R.drawable.ic_play_circle_outline);

                        } else {
                            binding.videoView.start();
                            binding.playButton.setImageResource(R.drawable.ic_pause_circle_outline);
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                binding.setWallpaperButton.setVisibility(View.VISIBLE);
                binding.zoomableImage.setVisibility(View.VISIBLE);

                ZoomableDraweeView zoomableDraweeView = binding.zoomableImage;
                // Adds double-tap zooming to the image view.
                zoomableDraweeView.setTapListener(new com.bosong.frescozoomablelib.zoomable.DoubleTapGestureListener(zoomableDraweeView));

                PipelineDraweeControllerBuilder imagePipelineBuilder = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.fromFile(file));

                imagePipelineBuilder.setCallerContext("ZoomableApp-MyPagerAdapter");


                // The spinner is hidden on both success and failure, so it never stays visible
                // after a load ends.
                imagePipelineBuilder.setControllerListener(
                        new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                binding.progressBar.setVisibility(View.GONE);
                                super.onFailure(id, throwable);
                            }

                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                binding.progressBar.setVisibility(View.GONE);
                                super.onFinalImageSet(id, imageInfo, anim);
                            }
                        });


                AbstractDraweeController draweeController = imagePipelineBuilder.build();
                zoomableDraweeView.setController(draweeController);
            }

            // The download icon starts as a check mark when a same-named copy already exists in
            // the folder chosen by isWaMedia.
            if (FileUtils.fileExists(FileUtils.getMediaFile(activity, file.getName(), isWaMedia ? FileUtils.waStatusFolder : FileUtils.wallpapersFolder))) {
                binding.downloadButton.setImageResource(R.drawable.ic_check_circle);
            } else {
                binding.downloadButton.setImageResource(R.drawable.ic_file_download);
            }

            // Liking only shows a toast; no favourite state is stored by this listener.
            binding.likeButton.setOnLikeListener(new com.like.OnLikeListener() {
                @Override
                public void unLiked(LikeButton likeButton) {
                    try {
                        ToastHelper.showToast(binding.likeButton.getContext(), getString(R.string.removed_from_fav));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void liked(LikeButton likeButton) {
                    try {
                        ToastHelper.showToast(binding.likeButton.getContext(), getString(R.string.added_to_fav));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // All three buttons share handleAction, which tells them apart by view id; position is
            // always passed as 0.
            binding.setWallpaperButton.setOnClickListener(view -> handleAction(view, 0, file));
            binding.downloadButton.setOnClickListener(view -> handleAction(view, 0, file));
            binding.shareButton.setOnClickListener(view -> handleAction(view, 0, file));

        } else {
            // With no file, every media view is hidden and no button gets a listener.
            binding.zoomableImage.setVisibility(View.GONE);
            binding.playButton.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.photoLayout.setVisibility(View.GONE);
            binding.setWallpaperButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called by the pager when the page's visibility changes. When the page is visible and the
     * view exists, the video is reloaded and started; when the page is hidden, it is paused and
     * its controller is removed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding is null before onCreateView, so calls made earlier do nothing; bindMedia's own
        // visibility check covers the first start.
        if (binding != null) {
            // isVisible is false until the view is attached and shown, so a hint that arrives
            // early goes to the pause branch.
            if (isVisible() && isVisibleToUser) {

                // Uses the same .mp4 rule as bindMedia, so image pages are left alone here.
                if (file != null && file.getAbsolutePath().endsWith(".mp4")) {

                    Uri uri = Uri.parse(file.getAbsolutePath());
                    activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    binding.videoView.setVisibility(View.VISIBLE);
                    binding.videoView.setVideoURI(uri);
                    binding.videoView.seekTo(1);
                    MediaController mediaController = new MediaController(activity);
                    mediaController.setAnchorView(binding.videoView);
                    binding.videoView.setMediaController(mediaController);

                    if (!binding.videoView.isPlaying()) {
                        binding.videoView.start();
                        binding.playButton.setImageResource(R.drawable.ic_pause_circle_outline);
                    }
                }


            } else {

                // This pause branch also runs for image pages; their video view is only hidden,
                // never started.
                if (binding.videoView != null) {
                    binding.videoView.pause();
                    binding.videoView.setMediaController(null);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
