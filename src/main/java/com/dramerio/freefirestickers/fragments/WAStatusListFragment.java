/*
 * Lists WhatsApp status files, or previously saved ones, in a two-column grid, filtered by the
 * StatusFilter passed as the "type" argument. onCreateView sets up both adapters and triggers the
 * first load; pull-to-refresh triggers later loads the same way. Each load runs LoadStatusesTask,
 * which scans a folder on external storage off the main thread, keeps matching extensions sorted
 * newest first and hands them to the status adapter. A non-empty result also fills a second grid
 * with shuffled sticker previews from HomeActivity, while an empty result shows a hint card that
 * either jumps to the first tab or launches WhatsApp.
 */
package com.dramerio.freefirestickers.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.activity.WAStatusDownloaderActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.WaStatusAdapter;
import com.dramerio.freefirestickers.binding.DownloadedStickersBaseBinding;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.dramerio.freefirestickers.l.StickerItem2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WAStatusListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private DownloadedStickersBaseBinding binding;
    private WaStatusAdapter statusAdapter;
    private AdPreviewAdapter previewAdapter;
    private StatusFilter filter;
    /**
     * Cached in onCreate and returned by getContext, so the adapters' layout managers get the
     * activity.
     */
    private Activity activity;

    /**
     * The cast throws if the host is not WAStatusDownloaderActivity.
     */
    private WAStatusDownloaderActivity getDownloaderActivity() {
        return ((WAStatusDownloaderActivity) getActivity());
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * A new task is created on each refresh, because an AsyncTask instance can only be executed
     * once.
     */
    @Override
    public void onRefresh() {
        new LoadStatusesTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments at all, the filter defaults to ALL.
        filter = getArguments() != null ? (StatusFilter) getArguments().getSerializable("type") : StatusFilter.ALL;

        activity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wa_status_list, container, false);

        // The empty layout stays hidden until a load finishes with no files.
        binding.emptyLayout.setVisibility(View.GONE);

        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefresh.setOnRefreshListener(this);

        // Both adapters must exist before onRefresh, because onPostExecute calls
        // statusAdapter.setFiles and the preview code uses previewAdapter.
        getDownloaderActivity().runOnUiThread(() -> {
            setupStatusList();
            setupPreviewList();
            onRefresh();
        });


        // On the Downloaded tab the card sends the user to the first tab; on every other tab it
        // tries to open WhatsApp.
        binding.cardView.setOnClickListener(view -> {

            if (filter == StatusFilter.DOWNLOADED) {
                getDownloaderActivity().selectFirstTab();
            } else {
                try {
                    PackageManager pm = activity.getPackageManager();
                    // getPackageInfo throws when WhatsApp is not installed, which is caught below
                    // and shown as a toast.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = pm.getLaunchIntentForPackage("com.whatsapp");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp app not installed in your phone",
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        });

        return binding.getRoot();
    }

    /**
     * Shuffles the list shared through HomeActivity in place, so its order changes for every
     * holder of it; a null list is handed to the adapter as is.
     */
    private void showStickerPreviews() {

        List<StickerItem2> stickerStatusItems = null;

        stickerStatusItems = HomeActivity.stickerItems;

        if (stickerStatusItems != null) {
            Collections.shuffle(stickerStatusItems);
        }

        previewAdapter.setItems(stickerStatusItems);

        binding.adRecycler.setVisibility(View.VISIBLE);

    }

    /**
     * Returns the matching files in dir, newest first. listFiles returns null for a missing or
     * unreadable folder, which yields an empty list. ALL and DOWNLOADED accept .jpg, .gif and
     * .mp4; IMAGE accepts only .jpg; VIDEO accepts .mp4 and .gif. For example, with a.jpg, b.gif
     * and c.png under VIDEO, only b.gif is kept.
     */
    private ArrayList<File> filterFiles(File dir) {
        ArrayList<File> allFiles = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    if (filter == StatusFilter.ALL || filter == StatusFilter.DOWNLOADED) {
                        if (!allFiles.contains(file)) {
                            allFiles.add(file);
                        }
                        continue;
                    }
                    if (filter == StatusFilter.IMAGE && file.getName().endsWith(".jpg")) {
                        if (!allFiles.contains(file)) {
                            allFiles.add(file);
                        }
                        continue;
                    }
                    if (filter == StatusFilter.VIDEO && (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif"))) {
                        if (!allFiles.contains(file)) {
                            allFiles.add(file);
                        }
                    }
                }
            }
        }
        // newest first
        Collections.sort(allFiles, (lhs, rhs) -> {
            // The long difference is reduced to its sign instead of being cast to int, which could
            // overflow. For example, if rhs is 5000 ms newer, diff is 5000 and the result is 1, so
            // rhs sorts first.
            long diff = rhs.lastModified() - lhs.lastModified();

            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        });

        return allFiles;
    }

    /**
     * The inner class holds the fragment so it can reach the binding, the filter and the adapters;
     * the lint warning about this is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadStatusesTask extends AsyncTask<String, ArrayList<File>, ArrayList<File>> {
        /**
         * Runs on the thread that creates the task, before execute. It stops the swipe spinner and
         * shows the fragment's own progress bar instead.
         */
        LoadStatusesTask() {

            binding.swipeRefresh.setRefreshing(false);
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<File> doInBackground(String... strings) {

            // DOWNLOADED reads the app's save folder; every other filter reads WhatsApp's hidden
            // status folder.
            File sourceDir =
                    filter == StatusFilter.DOWNLOADED
                            ? new File(Environment.getExternalStorageDirectory().toString() + FileUtils.waStatusFolder)
                            : new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");

            return filterFiles(sourceDir);
        }

        @Override
        protected void onPostExecute(ArrayList<File> statuses) {
            super.onPostExecute(statuses);

            // onPostExecute already runs on the UI thread, so this block runs at once.
            activity.runOnUiThread(() -> {

                binding.progressBar.setVisibility(View.GONE);

                if (statuses == null || statuses.size() == 0) {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    // The empty hint differs by tab: an explore prompt for saved files, a WhatsApp
                    // prompt otherwise.
                    binding.startExploreText.setText(filter == StatusFilter.DOWNLOADED ? getString(R.string.start_explore) : getString(R.string.whatsapp));
                    binding.adRecycler.setVisibility(View.GONE);
                } else {
                    binding.emptyLayout.setVisibility(View.GONE);
                    showStickerPreviews();
                }

                // Called even for an empty or null result, so the grid replaces whatever the
                // previous load showed.
                statusAdapter.setFiles(statuses);

            });
        }
    }

    private void setupPreviewList() {
        previewAdapter = new AdPreviewAdapter();
        binding.adRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.adRecycler.setAdapter(previewAdapter);
    }

    private void setupStatusList() {
        statusAdapter = new WaStatusAdapter();
        binding.statusRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.statusRecycler.setAdapter(statusAdapter);
    }

    /**
     * ALL and DOWNLOADED accept the same extensions and differ only in the folder that is scanned.
     */
    public enum StatusFilter {
        ALL,
        IMAGE,
        VIDEO,
        DOWNLOADED
    }
}
