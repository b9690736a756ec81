/*
 * Shows one category's wallpapers in a three-column grid, fetched page by page by
 * WallpaperLoadTask. onCreateView wires the views and calls onRefresh, which resets paging and
 * both lists before calling loadWallpapers. Each successful page is appended to wallpapers
 * (content only) and to items (content plus null ad markers). setupAdapter then redraws the grid,
 * and updateEmptyView swaps between the grid and the "no data" text. Tapping a tile opens
 * WallMediaSliderActivity with the wallpapers list. The fragment must be a child of
 * WallpaperTabsFragment, because its config comes from that parent's HomeActivity.
 */
package com.dramerio.freefirestickers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.WallMediaSliderActivity;
import com.dramerio.freefirestickers.adapters.ImageWallAdapter;
import com.dramerio.freefirestickers.tasks.WallpaperLoadTask;
import com.dramerio.freefirestickers.binding.StickerCategoryBaseBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.k.StickerLoadWithPositionListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.MediaItem;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class WallpaperByCategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * wallpapers and items differ only by the null ad markers in items, so a grid position is
     * converted to a wallpapers index by object lookup.
     */
    public ArrayList<MediaItem> wallpapers;
    private Activity activity;
    private AppConfig appConfig;
    private StickerCategoryBaseBinding binding;
    private SettingsStore prefs;
    private String userId;
    private String categoryId = "";
    private String tags = "";
    private Boolean loading = false, noMoreData;
    /**
     * Paging starts at 1 and only goes up after a page that returns data.
     */
    private int page = 1;
    private ArrayList<MediaItem> items;
    private ImageWallAdapter adapter;
    private GridLayoutManager layoutManager;
    private int adInterval = 0;
    private ApiHelper dialogHelper;
    private WallpaperLoadTask task;

    @Override
    public void onRefresh() {
        // The parent fragment is cast to WallpaperTabsFragment, so a different or missing parent
        // fails here with an exception.
        appConfig = getTabsFragment().getHomeActivity().getAppConfig();
        if (appConfig != null) {
            if (StringUtils.isNotEmpty(appConfig.getAdInterval()))
                adInterval = Integer.parseInt(appConfig.getAdInterval());
            // This strips every '[' and ']' from the tags' string form, so a list printed as [a,
            // b] is sent as a, b.
            tags = appConfig.getTags().toString().replaceAll("[\\[\\]]+", "");
        }
        // Paging restarts at 1 and a page still on its way is dropped. Both lists are cleared
        // before the adapter is notified so no stale rows stay on screen.
        page = 1;
        if (task != null) {
            task.cancel(false);
        }
        if (items != null) {
            items.clear();
        }
        if (wallpapers != null) {
            wallpapers.clear();
        }
        adapter.notifyDataSetChanged();
        binding.noRecordText.setText("");
        loadWallpapers();
    }

    private WallpaperTabsFragment getTabsFragment() {
        return ((WallpaperTabsFragment) getParentFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        prefs = new SettingsStore(getActivity());
        appConfig = getTabsFragment().getHomeActivity().getAppConfig();
        dialogHelper = new ApiHelper(getActivity());
        items = new ArrayList<>();
        wallpapers = new ArrayList<>();
        userId = prefs.getEmpty();
        layoutManager = new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wall_by_cat, container, false);
        // The category id comes from the "cid" argument and stays empty when that key is absent.
        if (getArguments() != null && getArguments().containsKey("cid")) {
            categoryId = getArguments().getString("cid");
        }
        appConfig = prefs.getSettingInfo();
        appConfig = getTabsFragment().getHomeActivity().getAppConfig();
        binding.stickersRecycler.setHasFixedSize(true);
        // The lookup reads the adapter field on every call, because the adapter is only created
        // later in setupAdapter.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null) return -1;
                int type = adapter.getItemViewType(position);
                // view types 2 and 3 take the full row
                if (type == 2 || type == 3) return 3;
                return 1;
            }
        });
        binding.stickersRecycler.setLayoutManager(layoutManager);
        binding.fab.setOnClickListener(v -> binding.stickersRecycler.smoothScrollToPosition(0));
        binding.progressBar.setVisibility(View.GONE);
        binding.noRecordText.setText("");
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefresh.setOnRefreshListener(this);
        // The try-again button on the no-network layout hides that layout and reruns the full
        // refresh.
        binding.noInternetBinding.cvTryAgain.setOnClickListener(v -> {
            binding.emptyLayout.setVisibility(View.GONE);
            onRefresh();
        });
        getActivity().runOnUiThread(() -> {
            setupAdapter();
            // The recycler has nested scrolling turned off, so the outer scroll view does the
            // scrolling. Its child height minus its own height is the lowest scroll offset, and a
            // downward scroll reaching it hides the adapter's progress row.
            binding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) {
                        if (scrollY > oldScrollY) {
                            adapter.hideProgress();
                        }
                    }
                }
            });
            onRefresh();
        });
        return binding.getRoot();
    }

    private void loadWallpapers() {
        binding.swipeRefresh.setRefreshing(false);
        if (dialogHelper.isNetworkAvailable()) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            // With no tags, no request is sent and the current lists are simply redisplayed.
            if (StringUtils.isEmpty(tags)) {
                setupAdapter();
            } else {
                // The request body is built here, so it carries the page value current at this
                // moment.
                task = new WallpaperLoadTask(new StickerLoadWithPositionListener() {
                    @Override
                    public void onStickersLoaded(String response, String responseCode, String message, ArrayList<MediaItem> dataList, int total) {
                        // The result can arrive after the fragment has detached, and getString and
                        // the views need an attached fragment.
                        if (getActivity() != null) {
                            // A response of "1" means the request worked; any other value goes
                            // straight to the empty view.
                            if (response.equals("1")) {
                                if (responseCode.equals("-1")) {
                                    dialogHelper.showDialog(getString(R.string.error_unauth_access), message);
                                } else {
                                    if (dataList.size() != 0) {
                                        wallpapers.addAll(dataList);
                                        for (int i = 0; i < dataList.size(); i++) {
                                            items.add(dataList.get(i));
                                            if (appConfig != null && StringUtils.isNotEmpty(appConfig.getAdInterval())) {
                                                // Ad slots are only inserted when the primary or
                                                // secondary ad source is enabled with "1" and has a
                                                // non-empty unit id.
                                                boolean isAdTrue = (appConfig.getPrimaryAdStatus() != null && appConfig.getPrimaryAdStatus().equals("1") && StringUtils.isNotEmpty(appConfig.getPrimaryAdUnitId())) ||
                                                        (appConfig.getSecondaryAdStatus() != null && appConfig.getSecondaryAdStatus().equals("1") && StringUtils.isNotEmpty(appConfig.getSecondaryAdUnitId()));
                                                if (isAdTrue && adInterval > 0) {
                                                    // a null entry marks an ad slot after every adInterval items, except after the very last item
                                                    int lastIndex = items.lastIndexOf(null);
                                                    int itemCount = items.size();
                                                    // result counts the real items since the last
                                                    // marker, even across pages. With adInterval 3,
                                                    // items grows to three wallpapers with lastIndex -1,
                                                    // so result is 3 and a null is added at index 3. The
                                                    // fourth wallpaper then gives size 5 and lastIndex
                                                    // 3, so result is 1.
                                                    int result = itemCount - (lastIndex + 1);
                                                    // Because wallpapers already holds this whole page,
                                                    // wallpapers.size() == total is true only on the
                                                    // final page. The check skips a marker after the
                                                    // last item of the entire result set.
                                                    if (result % adInterval == 0 && !(dataList.size() - 1 == i && wallpapers.size() == total)) {
                                                        items.add(null);
                                                    }
                                                }
                                            }
                                        }
                                        // The page only goes up after a non-empty page, so the
                                        // next request asks for the following one.
                                        page++;
                                        setupAdapter();
                                    } else {
                                        noMoreData = true;
                                        // Any exception from hideProgress is printed and dropped,
                                        // so updateEmptyView still runs.
                                        try {
                                            adapter.hideProgress();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        updateEmptyView();
                                    }
                                }
                            } else {
                                updateEmptyView();
                            }
                            binding.progressBar.setVisibility(View.GONE);
                            loading = false;
                        }
                    }

                    @Override
                    public void onStart() {
                        // The full-screen progress bar shows only for the first page, while the
                        // grid is empty.
                        if (items.size() == 0)
                            binding.progressBar.setVisibility(View.VISIBLE);
                    }
                }, dialogHelper.buildRequestBody("search_wallpaper", page, "", userId, categoryId, tags, "", "", "", "", "", "", "", ""));
                task.execute();
            }
        } else {
            // With no network, the empty layout holding the try-again button is shown and the list
            // is hidden.
            if (binding != null) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.nestedScrollView.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setupAdapter() {
        if (adapter == null) {
            // The adapter is created once and reused; later calls only notify it. The click
            // handler turns a grid position into an index in wallpapers by looking up the same
            // object, because null markers shift positions. With interval 3, grid position 4 is
            // the fourth wallpaper, at index 3.
            adapter = new ImageWallAdapter(getActivity(), userId, items, appConfig, position -> {
                Intent imagesIntent = new Intent(getActivity(), WallMediaSliderActivity.class);
                imagesIntent.putExtra("filesList", wallpapers);
                imagesIntent.putExtra("currentIndex", wallpapers.indexOf(items.get(position)));
                getActivity().startActivity(imagesIntent);
            });
            // The adapter is wrapped so tiles scale in over 500 ms with a slight overshoot, only
            // the first time each position appears.
            jp.wasabeef.recyclerview.adapters.AnimationAdapter wrappedAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(adapter);
            wrappedAdapter.setDuration(500);
            wrappedAdapter.setFirstOnly(true);
            wrappedAdapter.setInterpolator(new OvershootInterpolator(0.5f));
            binding.stickersRecycler.setAdapter(wrappedAdapter);
            binding.stickersRecycler.setNestedScrollingEnabled(false);
            adapter.hideProgress();
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * The "no data" text stays hidden while loading is true. The ad recycler is hidden in both
     * branches.
     */
    private void updateEmptyView() {
        binding.progressBar.setVisibility(View.GONE);
        if (items.size() == 0) {
            if (loading) {
                binding.noRecordText.setVisibility(View.GONE);
            } else {
                binding.noRecordText.setVisibility(View.VISIBLE);
            }
            binding.noRecordText.setText(getString(R.string.no_data_found));
            binding.stickersRecycler.setVisibility(View.GONE);
            binding.adRecycler.setVisibility(View.GONE);
        } else {
            binding.stickersRecycler.setVisibility(View.VISIBLE);
            binding.adRecycler.setVisibility(View.GONE);
            binding.noRecordText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter's ads are released before the fragment's own teardown runs.
        if (adapter != null) {
            adapter.destroyAds();
        }
        super.onDestroy();
    }
}
