/*
 * Shows wallpapers read from the local StickerDatabase for the stored user in a three-column grid
 * where some rows span the full width. onCreate reads the "type" argument, the settings and the
 * user value, and creates the liked list that ImageWallAdapter and the click handler share.
 * onCreateView sets the span rule and the ad, then builds the adapter and the preview grid and
 * starts LoadLikedTask; pull-to-refresh starts another. The task queries on a background thread
 * and, one second later, refills the shared list and redraws.
 */
package com.dramerio.freefirestickers.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.LikedActivity;
import com.dramerio.freefirestickers.activity.WallMediaSliderActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.ImageWallAdapter;
import com.dramerio.freefirestickers.binding.FavouritesBaseBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.helpers.StickerDatabase;
import com.dramerio.freefirestickers.k.PositionListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.MediaItem;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import java.util.ArrayList;

public class LikedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Activity activity;
    private FavouritesBaseBinding binding;
    private SettingsStore prefs;
    private StickerDatabase dbHelper;
    private AppConfig userSettings;
    private LikedMediaType mediaType;
    private ArrayList<MediaItem> liked;
    private AdPreviewAdapter nestedAdapter;
    private ImageWallAdapter adapter;
    private String userId;
    private GridLayoutManager layoutManager;

    /**
     * Casts the host activity, so this fragment must be hosted by LikedActivity or the cast throws
     * ClassCastException.
     */
    private LikedActivity likedActivity() {
        return (LikedActivity) getActivity();
    }

    /**
     * Builds the adapter on the first call only, over the liked list, so later loads just refill
     * that list. Each call then runs prepareItems and notifyDataSetChanged.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ImageWallAdapter(getActivity(), userId, liked, userSettings, new PositionListener() {
                @Override
                public void onPositionChanged(int i) {
                    // Tapping position i opens WallMediaSliderActivity with the whole liked list
                    // as "filesList" and i as "currentIndex".
                    Intent intent = new Intent(getActivity(), WallMediaSliderActivity.class);
                    intent.putExtra("filesList", liked);
                    intent.putExtra("currentIndex", i);
                    getActivity().startActivity(intent);
                }
            });
            // The scale-in animation plays once per item, lasts 500 ms and eases in with a 0.5
            // overshoot.
            AnimationAdapter animAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(adapter);
            animAdapter.setFirstOnly(true);
            animAdapter.setDuration(500);
            animAdapter.setInterpolator(new OvershootInterpolator(.5f));
            binding.recyclerView.setAdapter(animAdapter);
        }
        adapter.prepareItems();
        adapter.notifyDataSetChanged();
    }

    private void setupNestedGrid() {
        nestedAdapter = new AdPreviewAdapter();
        binding.recyclerViewAd.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerViewAd.setAdapter(nestedAdapter);
    }

    /**
     * Returns the activity captured in onCreate, which the preview grid's layout manager then
     * uses.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onRefresh() {
        // Each refresh needs a fresh task because an AsyncTask instance can only be executed once.
        new LoadLikedTask().execute();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        prefs = new SettingsStore(getActivity());
        // Without arguments mediaType is null: no ad is shown and the task returns null, leaving
        // the liked list as it was.
        mediaType = getArguments() != null ? (LikedMediaType) getArguments().getSerializable("type")
                : null;
        userSettings = prefs.getSettingInfo();
        liked = new ArrayList<>();
        dbHelper = new StickerDatabase(getActivity());
        new ApiHelper(getActivity());
        // This stored value serves as the userId for the adapter and for the database query.
        userId = prefs.getEmpty();
        // Created in onCreate; onCreateView attaches the span lookup before setting the manager on
        // the grid.
        layoutManager = new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_liked_list, viewGroup, false);
        binding.llNoFavouritesItem.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.recyclerView.setHasFixedSize(true);
        // Spans are read from the adapter's view type for each position, so they depend on the
        // adapter that setupAdapter builds afterwards.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter == null) {
                    return -1;
                }
                // view types 2 and 3 take the full row
                int viewType = adapter.getItemViewType(i);
                if (viewType == 2 || viewType == 3) {
                    return 3;
                }
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        if (mediaType == LikedMediaType.WALLPAPERS) {
            likedActivity().showWallpaperAd(binding.adLayout, userSettings);
        } else if (mediaType == LikedMediaType.VIDEO) {
            likedActivity().showVideoAd(binding.adLayout, userSettings);
        }
        // setupAdapter has to come before onRefresh, since onPostExecute calls
        // adapter.notifyDataSetChanged.
        likedActivity().runOnUiThread(() -> {
            setupAdapter();
            setupNestedGrid();
            onRefresh();
        });
        binding.cvBackToHome.setOnClickListener(v -> likedActivity().finish());
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (binding != null && isVisible()) {
        }
    }

    public enum LikedMediaType {
        WALLPAPERS,
        VIDEO
    }

    @SuppressLint("StaticFieldLeak")
    class LoadLikedTask extends AsyncTask<String, String, ArrayList<MediaItem>> {
        /**
         * Runs on the UI thread, where execute is called, so it can stop the swipe spinner and
         * show the progress bar before the query begins.
         */
        LoadLikedTask() {
            binding.swipeRefreshLayout.setRefreshing(false);
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<MediaItem> doInBackground(String... strArr) {
            if (mediaType == LikedMediaType.WALLPAPERS) {
                // Only WALLPAPERS queries the database, passing "fav", the user id and two empty
                // strings; VIDEO or a null type returns null.
                return dbHelper.queryWallpapers("fav", "", userId, "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<MediaItem> items) {
            super.onPostExecute(items);
            // Applies the result after a fixed one-second delay. A null result keeps the previous
            // items, and an empty list hides the preview grid and shows the empty notice.
            new Handler().postDelayed(() -> activity.runOnUiThread(() -> {
                // The adapter reads this list, so it changes here on the UI thread, with the redraw.
                if (items != null) {
                    liked.clear();
                    liked.addAll(items);
                }
                binding.progressBar.setVisibility(View.GONE);
                if (liked == null || liked.size() == 0) {
                    binding.recyclerViewAd.setVisibility(View.GONE);
                    binding.llNoFavouritesItem.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerViewAd.setVisibility(View.VISIBLE);
                    binding.llNoFavouritesItem.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }), 1000);
        }
    }
}
