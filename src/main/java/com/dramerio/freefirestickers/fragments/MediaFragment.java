/*
 * Shows one media item on a pager page and lets the user like, save, share or set it as wallpaper.
 * onCreate reads the MediaItem from the "file" argument and opens the favourites store and helper.
 * onCreateView inflates the layout, and bindMedia fills it with a video player for URLs ending in
 * .mp4 or a zoomable Fresco image for the rest. Button clicks go through handleAction into a
 * DownloadTask, which fetches the file into the wallpapers folder off the main thread and then
 * saves or shares it, or hands it to SetWallpaperActivity through static AppConfig fields.
 * setUserVisibleHint starts or pauses video as the pager shows or hides the page.
 */
package com.dramerio.freefirestickers.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.like.LikeButton;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.SetWallpaperActivity;
import com.dramerio.freefirestickers.activity.WallMediaSliderActivity;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.dramerio.freefirestickers.helpers.StickerDatabase;
import com.dramerio.freefirestickers.helpers.ToastHelper;
import com.dramerio.freefirestickers.binding.RowItemMediaBinding;
import com.dramerio.freefirestickers.network.NetworkClient;
import com.dramerio.freefirestickers.l.MediaItem;

import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaFragment extends BaseFragment {

    /**
     * Inflated in onCreateView and null before then, which setUserVisibleHint checks for.
     */
    private RowItemMediaBinding binding;
    /**
     * Null when the fragment has no arguments; bindMedia then hides the whole media layout and
     * sets no click listeners.
     */
    private MediaItem mediaItem;

    /**
     * Set from getActivity() in onCreate and returned by the getContext override, so both give
     * null until onCreate has run.
     */
    private Activity activity;
    /**
     * Favourites store, read for the like button's first state and written by its listener.
     */
    private StickerDatabase favorites;
    /**
     * Helper for snackbars, the network check and building the download report request.
     */
    private ApiHelper toaster;


    /**
     * Casts the host activity, so it works only while the page sits in a WallMediaSliderActivity;
     * any other host makes the cast throw ClassCastException.
     */
    private WallMediaSliderActivity getSliderActivity() {
        return (WallMediaSliderActivity) getActivity();
    }

    private void handleAction(View view, int position, MediaItem mediaItem) {
        // The clicked view's id picks the DownloadTask action: set, save or share; an id matching
        // none of the cases does nothing. The share branch is posted to the UI thread, shows the
        // slider's ad and then starts the task, and an exception from either step becomes a
        // snackbar.
        switch (view.getId()) {

            case R.id.ivSetWallpaper:
                new DownloadTask("set").execute(mediaItem.getUrl());
                break;

            case R.id.ivDownload:
                new DownloadTask("save").execute(mediaItem.getUrl());

                break;

            case R.id.ivShare:

                activity.runOnUiThread(() -> {
                    try {
                        getSliderActivity().showAdAfterSwipe();

                        new DownloadTask("share").execute(mediaItem.getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();

                        toaster.showSnackbar(binding.getRoot(), getString(R.string.some_error));
                    }
                });

                break;
        }
    }

    private void bindMedia() {

        if (mediaItem != null) {

            // Starts the like button in the stored favourite state for this item's id.
            binding.likeButton.setLiked(favorites.isFavorite(mediaItem.getId()));

            // Every view is reset first and the branches below turn on only what the item's kind
            // needs, so a rebind never leaves the other kind's views showing.
            binding.zoomableImage.setVisibility(View.GONE);
            binding.playButton.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.GONE);
            binding.photoLayout.setVisibility(View.VISIBLE);
            binding.setWallpaperButton.setVisibility(View.INVISIBLE);

            // A case-sensitive suffix match on the whole URL string, so a URL ending .MP4 or with
            // a query after .mp4 is shown as an image.
            if (mediaItem.getUrl().endsWith(".mp4")) {

                // Video has no load callback here, so the progress bar is hidden at once; the
                // image path hides it from the Fresco listener instead.
                binding.progressBar.setVisibility(View.GONE);
                binding.videoView.setVisibility(View.VISIBLE);
                binding.playButton.setVisibility(View.VISIBLE);

                binding.videoView.setVideoURI(Uri.parse(mediaItem.getUrl()));
                binding.videoView.seekTo(1);

                // A fresh MediaController anchored to the video view supplies the standard
                // playback controls.
                MediaController mediaController = new MediaController(activity);
                mediaController.setAnchorView(binding.videoView);
                binding.videoView.setMediaController(mediaController);

                try {
                    // Plays at once only when the pager reports this page as visible to the user;
                    // off-screen pages wait for setUserVisibleHint to start them.
                    if (getUserVisibleHint()) {
                        if (!binding.videoView.isPlaying()) {
                            binding.videoView.start();
                            binding.playButton.setImageResource(R.drawable.ic_pause_circle_outline);
                        }
                    }

                    // Toggles play and pause and swaps the icon to match: the pause icon while
                    // playing, the play icon while paused.
                    binding.playButton.setOnClickListener(v -> {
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

                // Only images get the set-wallpaper button; for video it stays INVISIBLE from the
                // reset above and keeps its space in the layout.
                binding.setWallpaperButton.setVisibility(View.VISIBLE);

                binding.zoomableImage.setVisibility(View.VISIBLE);
                // Double taps on the image go to the zoom library's gesture listener.
                binding.zoomableImage.setTapListener(new com.bosong.frescozoomablelib.zoomable.DoubleTapGestureListener(binding.zoomableImage));

                Uri uri = Uri.parse(mediaItem.getUrl());

                com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder imagePipelineBuilder = com.facebook.drawee.backends.pipeline.Fresco
                        .newDraweeControllerBuilder()
                        .setUri(uri);
                imagePipelineBuilder.setCallerContext("ZoomableApp-MyPagerAdapter");

                // Both outcomes, a failed load and the final image, hide the progress bar, so it
                // never stays up after Fresco finishes.
                imagePipelineBuilder.setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        binding.progressBar.setVisibility(View.GONE);
                        super.onFailure(id, throwable);
                    }

                    @Override
                    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
                        binding.progressBar.setVisibility(View.GONE);
                        super.onFinalImageSet(id, imageInfo, anim);
                    }
                });

                AbstractDraweeController draweeController = imagePipelineBuilder.build();
                binding.zoomableImage.setController(draweeController);

            }

            // Derives the file name the same way DownloadTask does: the URL path after its last
            // slash, so a path of /walls/x.jpg gives x.jpg. A malformed URL leaves the name null,
            // and a path ending in a slash gives an empty name; both show the download icon.
            String finalFileName = null;
            try {
                String path = new URL(mediaItem.getUrl()).getPath();
                finalFileName = path.substring(path.lastIndexOf('/') + 1);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (org.apache.commons.lang3.StringUtils.isNotEmpty(finalFileName) && FileUtils.fileExists(FileUtils.getMediaFile(activity, finalFileName, FileUtils.wallpapersFolder))) {
                binding.downloadButton.setImageResource(R.drawable.ic_check_circle);
            } else {
                binding.downloadButton.setImageResource(R.drawable.ic_file_download);
            }


            // unLiked removes the favourite and liked adds it. Database errors are only logged, and
            // the button keeps its new state.
            binding.likeButton.setOnLikeListener(new com.like.OnLikeListener() {
                @Override
                public void unLiked(LikeButton likeButton) {

                    try {
                        favorites.removeFavorite(mediaItem.getId());
                        ToastHelper.showToast(binding.likeButton.getContext(), getString(R.string.removed_from_fav));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void liked(LikeButton likeButton) {
                    try {
                        favorites.addFavorite(mediaItem);
                        ToastHelper.showToast(binding.likeButton.getContext(), getString(R.string.added_to_fav));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // All three buttons share handleAction, which tells them apart by the clicked view's
            // id.
            binding.setWallpaperButton.setOnClickListener(view -> handleAction(view, 0, mediaItem));

            binding.downloadButton.setOnClickListener(view -> handleAction(view, 0, mediaItem));

            binding.shareButton.setOnClickListener(view -> handleAction(view, 0, mediaItem));

        } else {
            // Without an item, every media view is hidden and no button gets a listener.
            binding.zoomableImage.setVisibility(View.GONE);
            binding.playButton.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.photoLayout.setVisibility(View.GONE);
            binding.setWallpaperButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns the activity field cached in onCreate, so it is null before onCreate.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (isAdded() && isVisible()) {
            getUserVisibleHint();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached for the getContext override, the DownloadTask and the video code, which all read
        // this field.
        activity = getActivity();

        if (getArguments() != null) {
            // The item arrives as a Serializable under the key "file"; missing arguments leave
            // mediaItem null.
            mediaItem = (MediaItem) getArguments().getSerializable("file");
        }

        favorites = new StickerDatabase(getActivity());

        toaster = new ApiHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before bindMedia, which reaches every view through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.row_item_media, container, false);

        // Bind data to pager
        bindMedia();

        // Return root view
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Runs one download for one action, and each handleAction click makes a new instance since an
     * AsyncTask executes once. doInBackground fills url and file, which onPostExecute then reads,
     * so the set and share branches use the path fixed in the background step. The dialog opened
     * in onPreExecute stays up until onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, String, String> {

        URL url;
        /**
         * Set in doInBackground; null until then.
         */
        File file;
        /**
         * One of "set", "save" or "share" from handleAction; onPostExecute treats any value other
         * than save and set as share.
         */
        String action;
        private ProgressDialog progressDialog;

        DownloadTask(String action) {
            this.action = action;
        }

        // Returns "1" when downloaded, "2" when the file was already there, "0" on failure
        @Override
        protected String doInBackground(String... arg0) {

            try {
                // Only the first argument, the media URL, is used.
                url = new URL(arg0[0]);
                String path = url.getPath();
                // Same name derivation as bindMedia, so a saved file turns the download icon into
                // the check icon on the next bind.
                String fileName = path.substring(path.lastIndexOf('/') + 1);

                file = FileUtils.getMediaFile(activity, fileName, FileUtils.wallpapersFolder);


                // An existing file is reused without any network call and reported as "2".
                if (!FileUtils.fileExists(file)) {
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

                    connection.setDoInput(true);
                    connection.connect();

                    InputStream input = connection.getInputStream();

                    FileOutputStream output = new FileOutputStream(file);


                    // Copies in chunks of at most 4096 bytes, so a 10,000-byte file takes at least
                    // three reads. The cancel check between chunks lets cancel() stop the copy,
                    // and the null result then goes to onCancelled, not onPostExecute.
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        if (isCancelled()) {
                            input.close();
                            output.close();
                            return null;
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();

                    // Only a save asks the media scanner to index the new file so gallery apps can
                    // list it; set and share downloads are not scanned.
                    if (action.equals("save")) {
                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                    }

                    return "1";
                } else {
                    return "2";
                }
            } catch (Exception e) {
                // Every failure returns "0", including a non-HTTPS URL whose connection fails the
                // HttpsURLConnection cast. A file cut off midway is deleted, so the next try fetches
                // it again.
                e.printStackTrace();
                if (file != null) {
                    file.delete();
                }
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // A page whose activity is gone has nothing to show the result on.
            if (getActivity() == null) {
                return;
            }

            // Both "1" and "2" mean a usable file is on disk; only the save branch tells them
            // apart.
            if (result.equals("1") || result.equals("2")) {


                switch (action) {
                    case "save":

                        // A file that was already there gets only a snackbar: no report, no ad and
                        // no icon change.
                        if (result.equals("2")) {

                            toaster.showSnackbar(binding.getRoot(), getResources().getString(R.string.wallpaper_already_saved));
                        } else {

                            // The download report goes out only when a network is available; the
                            // snackbar, icon and ad below happen either way.
                            if (toaster.isNetworkAvailable()) {
                                WallpaperInfoTask wallpaperInfoTask = new WallpaperInfoTask("download", mediaItem, toaster.buildRequestBody("download_wallpaper", 0, "", "", "", "", mediaItem.getId(), "", "", "", "", "", "", ""));
                                wallpaperInfoTask.execute();
                            }

                            toaster.showSnackbar(binding.getRoot(), getResources().getString(R.string.wallpaper_saved));

                            binding.downloadButton.setImageResource(R.drawable.ic_check_circle);


                            getSliderActivity().showAdAfterSwipe();
                        }

                        break;

                    case "set":

                        // SetWallpaperActivity gets the file through these static AppConfig
                        // fields, not the intent, so they must be set before startActivity.
                        AppConfig.imageUri = Uri.fromFile(file);
                        AppConfig.cacheFile = file;

                        Intent intent = new Intent(getActivity(), SetWallpaperActivity.class);
                        startActivity(intent);

                        break;

                    default:

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // An mp4 goes as video/mp4, any other file as image/jpeg.
                        shareIntent.setType(file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
                        // The text adds the app name and a store link built from this app's
                        // package name.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.get_more_wall) + "\n" + getString(R.string.app_name) + " - " + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_wallpaper)));
                        progressDialog.dismiss();


                        break;
                }
            } else {
                // A "0" result, from any failure in the download, shows a retry message.
                toaster.showSnackbar(binding.getRoot(), getResources().getString(R.string.please_try_again));
            }

            // Closes the dialog opened in onPreExecute for every non-cancelled result on a live
            // page.
            progressDialog.dismiss();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground starts, using the current host
            // activity.
            progressDialog = new ProgressDialog(MediaFragment.this.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            // Save shows a downloading message; set and share show a generic wait message.
            if (action.equals("save")) {
                progressDialog.setMessage(getResources().getString(R.string.downloading_wallpaper));
            } else {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            }
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; the item and the prepared request body
     * come in through its constructor.
     */
    private static class WallpaperInfoTask extends AsyncTask<String, Void, String> {

        MediaItem mediaItem;
        RequestBody requestParams;
        String action = "";

        WallpaperInfoTask(String action, MediaItem mediaItem, RequestBody requestParams) {
            this.action = action;
            this.mediaItem = mediaItem;
            this.requestParams = requestParams;
        }

        @Override
        protected String doInBackground(String... args) {

            // Sends the request body to AppConfig.apiUrl on the background thread. The response is
            // parsed for the HD_WALLPAPER array and each entry's total_download, resolution and
            // size keys, and a network or JSON failure is only logged.
            String response = NetworkClient.fetchUrl(AppConfig.apiUrl, requestParams);

            try {
                JSONObject mainObject = new JSONObject(response);
                JSONArray jsonArray = mainObject.getJSONArray("HD_WALLPAPER");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject feedObj = jsonArray.getJSONObject(i);
                    feedObj.getString("total_download");
                    feedObj.getString("resolution");
                    feedObj.getString("size");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is the item's type as text, whatever the response held.
            return String.valueOf(mediaItem.getType());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            switch (action) {
                case "download":

                    break;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Called by the pager as the page becomes current or leaves it. Before onCreateView the
     * binding is null and the call only records the hint, which bindMedia reads later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (binding != null) {
            // Playback starts only when the fragment is both shown and reported visible; every
            // other case pauses.
            if (isVisible() && isVisibleToUser) {
                // Reloads the video each time the page becomes visible, so playback starts again
                // near the beginning.
                if (mediaItem != null && mediaItem.getUrl().endsWith(".mp4")) {
                    Uri uri = Uri.parse(mediaItem.getUrl());
                    // Grants read and write access on the video URI to this app's own package.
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
                if (binding.videoView != null) {
                    // Leaving the page pauses playback and removes the controls.
                    binding.videoView.pause();
                    binding.videoView.setMediaController(null);
                }
            }
        }
    }
}
