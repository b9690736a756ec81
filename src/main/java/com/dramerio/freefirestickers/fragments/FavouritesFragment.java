/*
 * Shows the user's favourite wallpapers from the local StickerDatabase in a three-column grid
 * where some rows span the full width. onCreate reads the "type" argument, the settings and the
 * stored user value, and creates the favourites list that ImageWallAdapter and the click handler
 * share. onCreateView sets the span rule and the ad, then builds the adapter and the preview grid
 * and starts LoadFavouritesTask; pull-to-refresh starts another. The task queries the database off
 * the UI thread and, one second later, copies the rows into the shared list and redraws.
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
import com.dramerio.freefirestickers.activity.FavouritesActivity;
import com.dramerio.freefirestickers.activity.WallMediaSliderActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.ImageWallAdapter;
import com.dramerio.freefirestickers.binding.FavouritesListBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.helpers.StickerDatabase;
import com.dramerio.freefirestickers.k.PositionListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.MediaItem;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import java.util.ArrayList;

public class FavouritesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Activity activity;
    private FavouritesListBinding binding;
    private SettingsStore prefs;
    private StickerDatabase dbHelper;
    private AppConfig userSettings;
    private FavouritesMediaType mediaType;
    private ArrayList<MediaItem> favourites;
    private AdPreviewAdapter nestedAdapter;
    private ImageWallAdapter adapter;
    private String userId;
    private GridLayoutManager layoutManager;

    /**
     * Casts the host activity, so this fragment must be hosted by FavouritesActivity or the cast
     * throws ClassCastException.
     */
    private FavouritesActivity favouritesActivity() {
        return (FavouritesActivity) getActivity();
    }

    /**
     * The adapter is built only once, over the favourites list, so later loads only refill that
     * list. prepareItems and notifyDataSetChanged still run on every call.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ImageWallAdapter(getActivity(), userId, favourites, userSettings, new PositionListener() {
                @Override
                public void onPositionChanged(int i) {
                    // Tapping position i opens WallMediaSliderActivity with the whole favourites
                    // list as "filesList" and i as "currentIndex".
                    Intent intent = new Intent(getActivity(), WallMediaSliderActivity.class);
                    intent.putExtra("filesList", favourites);
                    intent.putExtra("currentIndex", i);
                    getActivity().startActivity(intent);
                }
            });
            // The scale-in animation plays only on each item's first appearance, lasts 500 ms and
            // uses a softer 0.5 overshoot.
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
        // A new task is created for each refresh because an AsyncTask instance can only be
        // executed once.
        new LoadFavouritesTask().execute();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        prefs = new SettingsStore(getActivity());
        // mediaType is null when there are no arguments; then no ad is shown and the task returns
        // null, so the list keeps its earlier contents.
        mediaType = getArguments() != null ? (FavouritesMediaType) getArguments().getSerializable("type")
                : null;
        userSettings = prefs.getSettingInfo();
        favourites = new ArrayList<>();
        dbHelper = new StickerDatabase(getActivity());
        new ApiHelper(getActivity());
        // This stored value is the userId passed both to the adapter and to the database query.
        userId = prefs.getEmpty();
        // The layout manager is created here, and its span lookup is attached in onCreateView.
        layoutManager = new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_favourites, viewGroup, false);
        binding.llNoFavouritesItem.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.recyclerView.setHasFixedSize(true);
        // The lookup asks the adapter for each position's view type, so the spans depend on the
        // adapter that setupAdapter builds after this point.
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
        if (mediaType == FavouritesMediaType.WALLPAPERS) {
            favouritesActivity().showWallpaperAd(binding.adLayout, userSettings);
        } else if (mediaType == FavouritesMediaType.VIDEO) {
            favouritesActivity().showVideoAd(binding.adLayout, userSettings);
        }
        // setupAdapter must run before onRefresh, because the task's onPostExecute calls
        // adapter.notifyDataSetChanged.
        favouritesActivity().runOnUiThread(() -> {
            setupAdapter();
            setupNestedGrid();
            onRefresh();
        });
        binding.cvBackToHome.setOnClickListener(v -> favouritesActivity().finish());
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (binding != null && isVisible()) {
        }
    }

    public enum FavouritesMediaType {
        WALLPAPERS,
        VIDEO
    }

    @SuppressLint("StaticFieldLeak")
    class LoadFavouritesTask extends AsyncTask<String, String, ArrayList<MediaItem>> {
        /**
         * Runs on the UI thread, where execute is called, so it can stop the swipe spinner and
         * show the progress bar before the query starts.
         */
        LoadFavouritesTask() {
            binding.swipeRefreshLayout.setRefreshing(false);
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<MediaItem> doInBackground(String... strArr) {
            // Only WALLPAPERS reads the database, with "fav", the user id and two empty strings;
            // VIDEO or a null type returns null.
            if (mediaType == FavouritesMediaType.WALLPAPERS) {
                return dbHelper.queryWallpapers("fav", "", userId, "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<MediaItem> items) {
            super.onPostExecute(items);
            // Waits a fixed one second. A null result leaves the previous favourites in place,
            // while an empty list hides the preview grid and shows the no-favourites notice.
            new Handler().postDelayed(() -> activity.runOnUiThread(() -> {
                // The adapter reads this list, so it changes here on the UI thread, with the redraw.
                if (items != null) {
                    favourites.clear();
                    favourites.addAll(items);
                }
                binding.progressBar.setVisibility(View.GONE);
                if (favourites == null || favourites.size() == 0) {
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
