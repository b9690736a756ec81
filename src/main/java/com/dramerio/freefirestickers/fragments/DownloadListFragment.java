/*
 * Lists downloaded media from a folder on external storage and shows it newest first in a
 * two-column grid. The "type" argument read in onCreate decides the ad shown in onCreateView and
 * which folder and file extensions LoadFilesTask scans. onCreateView builds the file grid and the
 * preview grid, then starts a load; pull-to-refresh starts another. LoadFilesTask scans on a
 * background thread. One second after it finishes, it hides the progress bar, switches between the
 * preview grid and the empty notice, and hands the files to the adapter.
 */
package com.dramerio.freefirestickers.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.DownloadedActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.WaStatusAdapter;
import com.dramerio.freefirestickers.binding.DownloadedListBinding;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.l.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DownloadListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Activity activity;
    private DownloadedListBinding binding;
    private AppConfig userSettings;
    private WaStatusAdapter fileAdapter;
    private MediaType mediaType;
    private AdPreviewAdapter nestedAdapter;

    /**
     * Keeps files by name suffix only: .jpg, .png and .jpeg for WALLPAPERS, .mp4 and .gif for
     * VIDEO. Any other type gives an empty list, and so does a folder that is missing or
     * unreadable, where listFiles returns null. The match is case-sensitive, so "A.JPG" is
     * skipped.
     */
    private ArrayList<File> listMediaFiles(File dir) {
        ArrayList<File> files = new ArrayList<>();
        File[] listFiles = dir.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file
                        .getName().endsWith(".jpeg") || file.getName().endsWith(".gif") || file
                        .getName().endsWith(".mp4")) {
                    if (mediaType == MediaType.WALLPAPERS && (file.getName().endsWith(".jpg") || file
                            .getName().endsWith(".png") || file.getName().endsWith(".jpeg"))) {
                        // The contains check stops the same File from being added twice.
                        if (!files.contains(file)) {
                            files.add(file);
                        }
                    } else if (mediaType == MediaType.VIDEO && (file.getName().endsWith(".mp4") ||
                            file.getName().endsWith(".gif"))) {
                        if (!files.contains(file)) {
                            files.add(file);
                        }
                    }
                }
            }
        }
        // newest first
        Collections.sort(files, (s1, s2) -> {
            // Only the sign of the long difference is returned, so gaps wider than the int range
            // still compare correctly; for example, s1 at 5000 and s2 at 9000 give 4000, the
            // comparator returns 1, and s2 sorts first.
            long diff = s2.lastModified() - s1.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        });
        return files;
    }

    /**
     * Casts the host activity, so this fragment must be hosted by DownloadedActivity or the cast
     * throws ClassCastException.
     */
    private DownloadedActivity downloadedActivity() {
        return (DownloadedActivity) getActivity();
    }

    private void setupWallpaperList() {
        fileAdapter = new WaStatusAdapter();
        fileAdapter.setWaMedia(false);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.setAdapter(fileAdapter);
    }

    private void setupNestedGrid() {
        nestedAdapter = new AdPreviewAdapter();
        binding.recyclerViewAd.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerViewAd.setAdapter(nestedAdapter);
    }

    /**
     * Returns the activity captured in onCreate, so the preview grid's layout manager gets that
     * activity as its context.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onRefresh() {
        // A new task is created for each refresh because an AsyncTask instance can only be
        // executed once.
        new LoadFilesTask().execute();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mediaType stays null when there are no arguments; then no ad is shown and the task
        // returns null, which leads to the empty notice.
        mediaType = getArguments() != null ? (MediaType) getArguments().getSerializable("type")
                : null;
        activity = getActivity();
        userSettings = new SettingsStore(activity).getSettingInfo();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_download_list, viewGroup, false);
        binding.llNoDownloadedItem.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        if (mediaType == MediaType.WALLPAPERS) {
            downloadedActivity().showWallpaperAd(binding.adLayout, userSettings);
        } else if (mediaType == MediaType.VIDEO) {
            downloadedActivity().showVideoAd(binding.adLayout, userSettings);
        }
        // The adapters must exist before onRefresh, because the task's onPostExecute writes to
        // fileAdapter.
        downloadedActivity().runOnUiThread(() -> {
            setupWallpaperList();
            setupNestedGrid();
            onRefresh();
        });
        binding.cvBackToHome.setOnClickListener(v -> downloadedActivity().finish());
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (binding != null && isVisible()) {
        }
    }

    public enum MediaType {
        WALLPAPERS,
        VIDEO
    }

    @SuppressLint("StaticFieldLeak")
    class LoadFilesTask extends AsyncTask<String, ArrayList<File>, ArrayList<File>> {
        /**
         * The constructor runs on the calling thread, the UI thread here, so it may touch views:
         * it stops the swipe spinner and shows the progress bar before the scan starts.
         */
        LoadFilesTask() {
            binding.swipeRefreshLayout.setRefreshing(false);
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<File> doInBackground(String... strArr) {
            // The folder path is the external storage root with FileUtils' folder string appended;
            // this runs off the UI thread.
            if (mediaType == MediaType.WALLPAPERS) {
                return listMediaFiles(new File(Environment.getExternalStorageDirectory().toString() + FileUtils.wallpapersFolder));
            }
            if (mediaType == MediaType.VIDEO) {
                return listMediaFiles(new File(Environment.getExternalStorageDirectory().toString() + FileUtils.videosFolder));
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<File> arrayList) {
            super.onPostExecute(arrayList);
            // Results appear after a fixed one-second delay. Null or empty results hide the
            // preview grid and show the empty notice, and the adapter receives the list either
            // way, including null.
            new Handler().postDelayed(() -> activity.runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                if (arrayList == null || arrayList.size() == 0) {
                    binding.recyclerViewAd.setVisibility(View.GONE);
                    binding.llNoDownloadedItem.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerViewAd.setVisibility(View.VISIBLE);
                    binding.llNoDownloadedItem.setVisibility(View.GONE);
                }
                fileAdapter.setFiles(arrayList);
            }), 1000);
        }
    }
}
