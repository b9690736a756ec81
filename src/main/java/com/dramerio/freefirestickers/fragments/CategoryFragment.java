/*
 * Loads categories from the server through CategoryLoadTask and shows them in a three-column grid,
 * with a reshuffled preview grid below it. onCreate builds the helpers and an empty categories
 * list. onCreateView wires up the grid click, pull-to-refresh and the retry card, then builds the
 * preview adapter and starts the first load. Every load goes through loadCategories. Its listener
 * refills the shared categories list and calls setupCategoryGrid, which calls updateEmptyState to
 * pick which views show and to reshuffle the preview items. The click handler reads that same list
 * by position.
 */
package com.dramerio.freefirestickers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.activity.WallByCatActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.CategoryAdapter;
import com.dramerio.freefirestickers.binding.RecyclerScreenBinding;
import com.dramerio.freefirestickers.tasks.CategoryLoadTask;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.RecyclerItemClickListener;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.k.StickerLoadListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.StickerItem;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows server categories in a three-column grid with pull-to-refresh, plus a two-column preview
 * grid filled from HomeActivity.stickerItems.
 */
public class CategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerScreenBinding binding;
    private SettingsStore prefsHelper;
    private ApiHelper alertHelper;
    private ArrayList<StickerItem> categories;
    private Activity activity;
    private AppConfig userSettings;
    private CategoryAdapter categoryAdapter;
    private AdPreviewAdapter nestedAdapter;

    /**
     * Shuffles the shared static HomeActivity.stickerItems list in place, so the new order is seen
     * wherever that list is read, then passes it to the preview adapter; when the list is null the
     * shuffle is skipped and null is still passed to setItems.
     */
    private void shufflePreviewItems() {
        if (HomeActivity.stickerItems != null) {
            Collections.shuffle(HomeActivity.stickerItems);
        }
        nestedAdapter.setItems(HomeActivity.stickerItems);
    }

    private void loadCategories() {
        // The swipe spinner stops at once; from here progress is shown by progressBar, which the
        // listener's onStart turns on.
        binding.swipeRefreshLayout.setRefreshing(false);
        // With no network no request is made, and the empty layout takes the place of the scroll
        // view and the progress bar.
        if (alertHelper.isNetworkAvailable()) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            // catIds stays empty when no settings were stored; otherwise the wallpaper category
            // ids are joined with commas, so ids 3, 7 and 12 give "3,7,12".
            String catIds = "";
            if (userSettings != null) {
                catIds = StringUtils.join(userSettings.getWallpaperAllCatIds(), ",");
            }
            new CategoryLoadTask(getActivity(), new StickerLoadListener() {
                @Override
                public void onStart() {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStickersLoaded(String success, String resp_id, String errorMsg, ArrayList<StickerItem> items) {
                    // The callback can arrive after the fragment has left its activity; then
                    // nothing is touched, not even the progress bar.
                    if (getActivity() != null) {
                        // success "1" with any resp_id other than "-1" replaces the list, resp_id
                        // "-1" shows the unauthorized-access dialog with the server's message, and
                        // any other success value goes to updateEmptyState, which keeps the
                        // categories already loaded.
                        if (success.equals("1")) {
                            if (!resp_id.equals("-1")) {
                                // The existing list object is cleared rather than replaced,
                                // because the grid click handler reads this field by index.
                                if (categories != null) {
                                    categories.clear();
                                } else {
                                    categories = new ArrayList<>();
                                }
                                categories.addAll(items);
                                setupCategoryGrid();
                            } else {
                                alertHelper.showDialog(getString(R.string.error_unauth_access), errorMsg);
                            }
                        } else {
                            updateEmptyState();
                        }
                        binding.progressBar.setVisibility(View.GONE);
                    }
                }
            }, alertHelper.buildRequestBody("get_category", 0, "", prefsHelper.getEmpty(), catIds, "", "", "", "", "", "", "", "", "")).execute();
        } else {
            // Guards against a call made before onCreateView has inflated the views.
            if (binding != null) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.nestedScrollView.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two columns, with nested scrolling off so the outer scroll view moves the preview grid
     * together with the category grid.
     */
    private void setupNestedGrid() {
        nestedAdapter = new AdPreviewAdapter();
        binding.recyclerViewAd.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerViewAd.setNestedScrollingEnabled(false);
        binding.recyclerViewAd.setAdapter(nestedAdapter);
    }

    /**
     * Needs a non-null categories list, which onCreate supplies. An empty list shows the no-data
     * text and hides both grids; otherwise both grids show and the preview items are reshuffled,
     * so each successful load shows them in a new order.
     */
    private void updateEmptyState() {
        if (categories.size() == 0) {
            binding.txtNoRecord.setText(getString(R.string.no_data_found));
            binding.txtNoRecord.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.recyclerViewAd.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.recyclerViewAd.setVisibility(View.VISIBLE);
            binding.txtNoRecord.setVisibility(View.GONE);
            shufflePreviewItems();
        }
    }

    @Override
    public void onRefresh() {
        loadCategories();
    }

    /**
     * A new CategoryAdapter is built over the categories list on every successful load. It is
     * wrapped in a scale-in animation that plays only on each item's first appearance, lasts 500
     * ms and overshoots slightly at 0.9.
     */
    public void setupCategoryGrid() {
        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        jp.wasabeef.recyclerview.adapters.AnimationAdapter animAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(categoryAdapter);
        animAdapter.setFirstOnly(true);
        animAdapter.setDuration(500);
        animAdapter.setInterpolator(new OvershootInterpolator(0.9f));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(animAdapter);
        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        prefsHelper = new SettingsStore(getActivity());
        userSettings = prefsHelper.getSettingInfo();
        alertHelper = new ApiHelper(getActivity());
        categories = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // Tapping cell i opens WallByCatActivity with categories.get(i) as the "selectedCat"
        // extra; the index lines up because the adapter is built over this same list.
        binding.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, i) -> {
            Intent intent = new Intent(activity, WallByCatActivity.class);
            intent.putExtra("selectedCat", categories.get(i));
            startActivity(intent);
        }));
        binding.progressBar.setVisibility(View.GONE);
        // Starts blank; updateEmptyState sets the no-data text only when a load finds no
        // categories.
        binding.txtNoRecord.setText("");
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        // The retry card hides the empty layout and then takes the same path as pull-to-refresh.
        binding.noInternetBinding.cvTryAgain.setOnClickListener(v -> {
            binding.emptyLayout.setVisibility(View.GONE);
            onRefresh();
        });
        this.getActivity().runOnUiThread(() -> {
            // setupNestedGrid must run before onRefresh, because a successful load reaches
            // shufflePreviewItems, which calls into nestedAdapter.
            setupNestedGrid();
            onRefresh();
        });
        return binding.getRoot();
    }
}
