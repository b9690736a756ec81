/*
 * Shows the wallpapers of one category in a three-column grid that loads page by page from the
 * server, with native ad slots mixed in and a wallpaper banner below. The category comes from the
 * "selectedCat" extra. onRefresh resets paging, and fetchWallpapers requests page pageNo and
 * appends the results to two lists: allItems holds only wallpapers, while items feeds the grid and
 * uses null entries as ad slots. A scroll listener requests the next page near the bottom, guarded
 * by isLoading and isOver. Tapping a wallpaper opens WallMediaSliderActivity with the full list
 * and the paging state.
 */
package com.dramerio.freefirestickers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.ImageWallAdapter;
import com.dramerio.freefirestickers.binding.ListBaseBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.k.StickerLoadWithPositionListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.MediaItem;
import com.dramerio.freefirestickers.l.StickerItem;
import com.dramerio.freefirestickers.tasks.WallpaperLoadTask;

import java.util.ArrayList;

public class WallByCatActivity extends BaseAdActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListBaseBinding layoutBinding;

    /**
     * items may contain null entries as ad slots; allItems holds the same wallpapers in the same
     * order without them.
     */
    private ArrayList<MediaItem> items, allItems;
    private ImageWallAdapter wallpaperAdapter;
    private AdPreviewAdapter gridAdapter;
    private SettingsStore settingsStore;
    private AppConfig settings;
    private ApiHelper errorHelper;
    private Activity activity;
    private String userId;
    /**
     * isLoading blocks overlapping page requests; isOver stops further requests once a page comes
     * back empty or no network is found.
     */
    private Boolean isLoading = false, isOver = false;
    /**
     * Next page to request; it starts at 1 and advances only after a non-empty page.
     */
    private int pageNo = 1;
    private String categoryId = "";
    /**
     * Number of wallpapers between ad slots, read from getShowNativeAdsRow; 0 inserts no slots.
     */
    private int adInterval = 0;
    private GridLayoutManager layoutManager;
    private WallpaperLoadTask task;

    /**
     * TO fetch wallpapers from server
     */
    private void fetchWallpapers() {
        // Stops the pull-to-refresh spinner at once; the progress bar and the footer progress show
        // loading from here on.
        layoutBinding.swipeRefreshLayout.setRefreshing(false);
        if (errorHelper.isNetworkAvailable()) {
            layoutBinding.contentLayout.setVisibility(View.GONE);
            layoutBinding.nestedScrollView.setVisibility(View.VISIBLE);
            task = new WallpaperLoadTask(new StickerLoadWithPositionListener() {
                @Override
                public void onStart() {
                    // The full progress bar appears only while the list is empty; later pages rely
                    // on the footer progress shown by the scroll listener.
                    if (items.size() == 0) {
                        layoutBinding.progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStickersLoaded(String success, String error, String msg, ArrayList<MediaItem> stickers, int totalItems) {
                    if (activity != null) {
                        if (success.equals("1")) {
                            // An error of "-1" shows the unauthorized dialog; nothing is added and
                            // pageNo does not advance.
                            if (error.equals("-1")) {
                                errorHelper.showDialog(getString(R.string.error_unauth_access), msg);
                            } else {
                                if (stickers.size() != 0) {
                                    allItems.addAll(stickers);
                                    for (int i = 0; i < stickers.size(); i++) {
                                        items.add(stickers.get(i));

                                        // An ad slot is possible only when an ad-row setting
                                        // exists and the wallpaper section has Google or Facebook
                                        // native ads enabled with an id.
                                        boolean isAd = false;
                                        if (settings != null) {
                                            if (org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getShowNativeAdsRow())) {
                                                if ((settings.getWallpaperGoogleAdEnable() != null && settings.getWallpaperGoogleAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsGoogleNativeIdAndroid()))
                                                        || (settings.getWallpaperFbAdEnable() != null && settings.getWallpaperFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsFacebookNativeIdAndroid()))) {
                                                    isAd = true;
                                                }
                                            }
                                        }

                                        if (isAd && adInterval > 0) {
                                            // Counting from just after the last null gives the
                                            // number of wallpapers since the previous slot.
                                            // Example with adInterval 3 and a first page of 6 out
                                            // of 20: after the third wallpaper the count is 3, so
                                            // a null goes at index 3. After the sixth, items has
                                            // size 7 and lastIndex is 3, giving 3 again, so
                                            // another null follows.
                                            int lastIndex = items.lastIndexOf(null);
                                            if ((items.size() - (lastIndex + 1)) % adInterval == 0) {
                                                // allItems already includes the whole page here, so
                                                // this skips only the slot after the last wallpaper
                                                // of the final page, leaving no ad at the end of a
                                                // complete list.
                                                if (stickers.size() - 1 != i || allItems.size() != totalItems) {
                                                    items.add(null);
                                                }
                                            }
                                        }
                                    }
                                    // pageNo advances only here, so an unauthorized or failed
                                    // response requests the same page again next time.
                                    pageNo++;
                                    setupAdapter();
                                } else {
                                    // An empty page marks the end of the list; the footer progress
                                    // is removed and the empty state is refreshed.
                                    isOver = true;
                                    try {
                                        wallpaperAdapter.hideProgress();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    updateEmptyView();
                                }
                            }
                        } else {
                            // A response without success "1" leaves paging unchanged and only
                            // refreshes the empty state.
                            updateEmptyView();
                        }
                        layoutBinding.progressBar.setVisibility(View.GONE);
                        // Cleared after every response handled while the activity is set, so the
                        // scroll listener can request again.
                        isLoading = false;
                    }
                }
            }, errorHelper.buildRequestBody("get_wallpaper", pageNo, "", userId, categoryId, "", "", "", "", "", "", "", "", ""));
            task.execute();
        } else {
            // Without a network, isOver keeps the scroll listener from requesting. The try-again
            // button hides the contentLayout shown here and then calls onRefresh.
            isOver = true;
            layoutBinding.contentLayout.setVisibility(View.VISIBLE);
            layoutBinding.nestedScrollView.setVisibility(View.GONE);
            layoutBinding.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * To setup the ad preview grid
     */
    private void setupGrid() {
        // The ad preview grid gets a new AdPreviewAdapter laid out in two columns.
        gridAdapter = new AdPreviewAdapter();
        layoutBinding.recyclerViewAd.setLayoutManager(new GridLayoutManager(activity, 2));
        layoutBinding.recyclerViewAd.setAdapter(gridAdapter);
    }

    /**
     * To show/hide no data available view
     */
    private void updateEmptyView() {
        layoutBinding.progressBar.setVisibility(View.GONE);
        // While a load is in progress the no-data text stays hidden even with an empty list, so it
        // does not show before the first page arrives.
        if (items.size() == 0) {
            if (isLoading) {
                layoutBinding.noRecordText.setVisibility(View.GONE);
            } else {
                layoutBinding.noRecordText.setVisibility(View.VISIBLE);
            }
            layoutBinding.noRecordText.setText(getString(R.string.no_data_found));
            layoutBinding.recyclerView.setVisibility(View.GONE);
            layoutBinding.recyclerViewAd.setVisibility(View.GONE);
        } else {
            layoutBinding.recyclerView.setVisibility(View.VISIBLE);
            layoutBinding.recyclerViewAd.setVisibility(View.VISIBLE);
            layoutBinding.noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * To setup grid listener and adapter
     */
    public void setupAdapter() {
        // The adapter is built once around the items list itself, so later appends only need
        // notifyDataSetChanged.
        if (wallpaperAdapter == null) {
            wallpaperAdapter = new ImageWallAdapter(activity, userId, items, settings, position -> {
                Intent intent = new Intent(activity, WallMediaSliderActivity.class);
                intent.putExtra("filesList", allItems);
                // Grid positions count ad slots but allItems does not, so the tapped wallpaper is
                // looked up in allItems. Example with adInterval 3: grid position 4 holds the
                // fourth wallpaper, which is index 3 in allItems.
                intent.putExtra("currentIndex", allItems.indexOf(items.get(position)));
                // The paging state and category id are passed along so the slider can continue
                // loading from where this list stopped.
                intent.putExtra("page_no", pageNo);
                intent.putExtra("isOver", isOver);
                intent.putExtra("isLoading", isLoading);
                intent.putExtra("cid", categoryId);
                activity.startActivity(intent);
            });
            jp.wasabeef.recyclerview.adapters.AnimationAdapter sAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(wallpaperAdapter);
            // With firstOnly, items animate only the first time they appear, not on every rebind.
            sAdapter.setFirstOnly(true);
            sAdapter.setDuration(500);
            sAdapter.setInterpolator(new OvershootInterpolator(.5f));
            layoutBinding.recyclerView.setAdapter(sAdapter);
        }

        wallpaperAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Refresh the wallpapers if user swipe the list
     */
    @Override
    public void onRefresh() {
        // Paging is reset, a page still on its way is dropped, and both lists are cleared in
        // place. This needs wallpaperAdapter to exist, which onCreate ensures by calling
        // setupAdapter before onRefresh.
        pageNo = 1;
        isOver = false;
        isLoading = false;
        if (task != null) {
            task.cancel(false);
        }
        if (items != null) {
            items.clear();
        }
        if (allItems != null) {
            allItems.clear();
        }
        wallpaperAdapter.notifyDataSetChanged();
        layoutBinding.noRecordText.setText("");
        fetchWallpapers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_wall_by_cat);
        activity = WallByCatActivity.this;
        settingsStore = new SettingsStore(activity);
        settings = settingsStore.getSettingInfo();

        // getEmpty supplies the user id sent with every request.
        userId = settingsStore.getEmpty();
        errorHelper = new ApiHelper(activity);

        items = new ArrayList<MediaItem>();
        allItems = new ArrayList<MediaItem>();
        layoutManager = new GridLayoutManager(activity, 3);

        if (settings != null) {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getShowNativeAdsRow())) {
                // The setting must be a numeric string when present.
                adInterval = Integer.parseInt(settings.getShowNativeAdsRow());
            }
        }

        StickerItem stickerItem = null;
        if (getIntent() != null) {
            if (getIntent().hasExtra("selectedCat")) {
                stickerItem = (StickerItem) getIntent().getSerializableExtra("selectedCat");
                // The category id from getIdentifier filters the request; without the extra it
                // stays empty.
                categoryId = stickerItem != null ? stickerItem.getIdentifier() : "";
            }
        }

        layoutBinding.toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(layoutBinding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_back);
            if (stickerItem != null) {
                actionBar.setTitle(stickerItem.getImage());
            }
        }


        layoutBinding.fab.hide();
        loadWallpaperBanner(layoutBinding.adLayout, settings);
        layoutBinding.recyclerView.setHasFixedSize(true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Until setupAdapter has created the adapter, every cell takes one column.
                if (wallpaperAdapter == null) {
                    return 1;
                }
                int viewType = wallpaperAdapter.getItemViewType(position);
                // view types 2 and 3 span the whole row
                if (viewType != 2 && viewType != 3) {
                    return 1;
                }
                return layoutManager.getSpanCount();
            }
        });
        layoutBinding.recyclerView.setLayoutManager(layoutManager);
        layoutBinding.fab.setOnClickListener(view -> {
            layoutBinding.recyclerView.smoothScrollToPosition(0);
        });

        layoutBinding.progressBar.setVisibility(View.GONE);
        layoutBinding.noRecordText.setText("");
        layoutBinding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        layoutBinding.swipeRefreshLayout.setOnRefreshListener(this);

        layoutBinding.noInternetBinding.cvTryAgain.setOnClickListener(view -> {
            layoutBinding.contentLayout.setVisibility(View.GONE);
            onRefresh();
        });

        // onCreate already runs on the UI thread, so this block runs at once. setupAdapter comes
        // before onRefresh because onRefresh notifies the adapter.
        runOnUiThread(() -> {
            setupAdapter();
            setupGrid();
            layoutBinding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (view.getChildAt(view.getChildCount() - 1) != null) {
                    // Fires on downward scrolls once the bottom is reached. Example: with content
                    // 3000 px tall in a 1000 px view, a scrollY of 2000 or more qualifies.
                    if ((scrollY >= (view.getChildAt(view.getChildCount() - 1).getMeasuredHeight() - view.getMeasuredHeight())) && scrollY > oldScrollY) {
                        if (!isOver && !isLoading) {
                            isLoading = true;
                            // The footer progress shows before the request, and the response
                            // handler clears isLoading again.
                            wallpaperAdapter.showProgress();
                            fetchWallpapers();
                        } else if (isOver) {
                            wallpaperAdapter.hideProgress();
                        }
                    }
                }
            });
            // Loads the first page through the same reset path that pull-to-refresh uses.
            onRefresh();
        });
    }

    @Override
    public void onDestroy() {
        // The grid adapter releases its ads before the activity goes away.
        if (wallpaperAdapter != null) {
            wallpaperAdapter.destroyAds();
        }
        super.onDestroy();
    }
}
