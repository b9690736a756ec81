/*
 * Shows one category's wallpapers, named by the "cid" argument, in a three-column grid that grows
 * one page at a time. onCreateView wires the grid, the refresh controls and a bottom-of-scroll
 * listener, then calls onRefresh, which resets paging and empties the shared list before
 * loadWallpapers requests the current page through WallpaperLoadTask. Each reply with items is
 * appended to the same list the adapter holds, advances page and is redrawn through setupAdapter;
 * an empty reply sets endReached so scrolling stops fetching. The loading and endReached flags are
 * set here and cleared by the callback or onRefresh, and they keep the scroll listener from
 * starting another request while one is pending or after the last page.
 */
package com.dramerio.freefirestickers.wallpaper.fragments;

import android.app.Activity;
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
import com.dramerio.freefirestickers.activity.WallpaperImgEditMainActivity;
import com.dramerio.freefirestickers.adapters.wallpaper.ImageWallAdapter;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.binding.StickerCategoryBaseBinding;
import com.dramerio.freefirestickers.fragments.BaseFragment;
import com.dramerio.freefirestickers.k.StickerLoadWithPositionListener;
import com.dramerio.freefirestickers.l.MediaItem;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.tasks.WallpaperLoadTask;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import java.util.ArrayList;

public class WallpaperCategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private GridLayoutManager layoutManager;
    /**
     * Read from SettingsStore.getEmpty() in onCreate, then sent with every request and passed to
     * each adapter.
     */
    private String userId;
    private Activity activity;
    private ImageWallAdapter adapter;
    private ArrayList<MediaItem> wallpapers;
    private  StickerCategoryBaseBinding binding;
    private AppConfig settings;
    /**
     * True from a scroll-triggered request until its reply is handled; the scroll listener starts
     * nothing while it is set.
     */
    private Boolean loading = false;
    /**
     * Next page to ask for; it rises only when a reply brings items, so after a failed reply the
     * next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * Stays empty unless the fragment's arguments are present, in which case it takes the "cid"
     * value.
     */
    private String categoryId = "";
    private ApiHelper network;
    /**
     * Set by an empty reply or by being offline, which stops scroll paging until onRefresh clears
     * it.
     */
    private Boolean endReached = false;
    private SettingsStore session;
    /**
     * The latest request, kept so onRefresh can cancel it before starting over.
     */
    private WallpaperLoadTask task;

    private WallpaperImgEditMainActivity getMainActivity() {
        return  (WallpaperImgEditMainActivity) getActivity();
    }

    /**
     * Stops the pull-to-refresh spinner first, because both a swipe and a scroll land here. When
     * online, it requests the current page for categoryId. When offline, it shows the no-internet
     * layout and marks the end, so scrolling stops retrying until the try-again button or a swipe
     * refreshes.
     */
    private void loadWallpapers() {
        binding.swipeRefresh.setRefreshing(false);
        if (network.isNetworkAvailable()) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            task = new WallpaperLoadTask(new StickerLoadWithPositionListener() {
                @Override
                public void onStickersLoaded(String success, String flag, String message, ArrayList<MediaItem> data, int total) {
                    // A reply that arrives after the fragment has left its activity is dropped
                    // whole, so loading is not cleared in that case.
                    if (getActivity() != null) {
                        // With success "1", a flag of "-1" is shown as an unauthorised-access
                        // dialog carrying the server's message, and the list and page stay
                        // unchanged.
                        if (success.equals("1")) {
                            if (flag.equals("-1")) {
                                network.showDialog(getString(R.string.error_unauth_access), message);
                            } else if (data.size() != 0) {
                                // After page 1 brings, for example, 12 items, the list holds 12
                                // and the next scroll asks for page 2.
                                wallpapers.addAll(data);
                                page = page + 1;
                                setupAdapter();
                            } else {
                                endReached = true;
                                // An exception from hideProgress, such as one from an adapter
                                // cleared by onDestroy, is only printed, so the view state still
                                // updates.
                                try {
                                    adapter.hideProgress();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                updateViewState();
                            }
                        } else {
                            // Any success code other than "1" leaves the list as it is and only
                            // refreshes the empty-state views.
                            updateViewState();
                        }
                        binding.progressBar.setVisibility(View.GONE);
                        loading = false;
                    }
                }

                @Override
                public void onStart() {
                    // The centre spinner appears only for a first page; later pages use the
                    // adapter's footer, which the scroll listener shows.
                    if (wallpapers.size() == 0) binding.progressBar.setVisibility(View.VISIBLE);
                }
            }, network.buildRequestBody("get_wallpaper", page, "", userId, categoryId, "", "", "", "", "", "", "", "", ""));
            task.execute();
        } else {
            if (binding != null) {
                endReached = true;
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.nestedScrollView.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Chooses between the grid and the no-data text by list size, with the ad list hidden either
     * way. While loading is true, an empty list shows neither, instead of saying there is no data.
     */
    private void updateViewState() {
        binding.progressBar.setVisibility(View.GONE);
        if (wallpapers.size() == 0) {
            if (loading)
                binding.noRecordText.setVisibility(View.GONE);
            else binding.noRecordText.setVisibility(View.VISIBLE);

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
    public void onRefresh() {
        // Back to page 1 with endReached cleared, and a page still on its way dropped. The same
        // list object is emptied in place because it is the one handed to ImageWallAdapter and
        // read by the click handler.
        page = 1;
        endReached = false;
        loading = false;
        if (task != null) task.cancel(false);
        if (wallpapers != null) wallpapers.clear();
        adapter.notifyDataSetChanged();
        binding.noRecordText.setText("");
        loadWallpapers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment, before onCreateView; the list created here is the single object
        // that every later adapter shares.
        activity = getActivity();
        session = new SettingsStore(activity);
        settings = session.getSettingInfo();
        network = new ApiHelper(activity);
        userId = session.getEmpty();
        wallpapers = new ArrayList<>();
        if (getArguments() != null)
            categoryId = getArguments().getString("cid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wall_by_cat, container, false);
        // Read again for each view, so an adapter rebuilt by setupAdapter gets the current
        // settings.
        settings = session.getSettingInfo();
        binding.stickersRecycler.setHasFixedSize(true);
        // Made anew with each view, since a layout manager serves one RecyclerView only.
        layoutManager = new GridLayoutManager(activity, 3);
        // Items of type 2 take all 3 spans of a row; every other item takes 1, so three fit side
        // by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null) return -1;
                else
                    return (adapter.getItemViewType(position) == 2) ? layoutManager.getSpanCount() : 1;
            }
        });
        binding.stickersRecycler.setLayoutManager(layoutManager);
        binding.fab.setOnClickListener(v -> binding.stickersRecycler.smoothScrollToPosition(0));
        binding.progressBar.setVisibility(View.GONE);
        binding.noRecordText.setText("");
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefresh.setOnRefreshListener(this);
        // Try again also clears the endReached flag that was set while offline, because it goes
        // through onRefresh.
        binding.noInternetBinding.cvTryAgain.setOnClickListener(v -> {
            binding.emptyLayout.setVisibility(View.GONE);
            onRefresh();
        });
        // Runs at once, since onCreateView is already on the UI thread. setupAdapter must come
        // before onRefresh, which calls adapter.notifyDataSetChanged.
        activity.runOnUiThread(() -> {
            setupAdapter();
            // load the next page when scrolled down to the bottom
            binding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires at the bottom while moving down: with content 3000 px tall in a 1000
                    // px viewport, any scrollY from 2000 counts. Upward scrolls never fetch.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                        if (!endReached && !loading) {
                            // Set before the request, so repeated scroll events at the bottom
                            // start only one fetch.
                            loading = true;
                            adapter.showProgress();
                            loadWallpapers();
                        } else if (endReached) {
                            adapter.hideProgress();
                        }
                    }
                }
            });
            onRefresh();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Without an adapter, the next setupAdapter call builds a new one.
        adapter = null;
        super.onDestroy();
    }

    /**
     * Builds the adapter once for each view, wrapped for item animation; later calls just notify
     * and update the empty state. The click handler casts the host to WallpaperImgEditMainActivity.
     */
    public void setupAdapter() {
        // A recycler from a newly created view has no adapter, so a new one is built even if the
        // field is still set.
        if (adapter == null || binding.stickersRecycler.getAdapter() == null) {
            adapter = new ImageWallAdapter(getActivity(), userId, wallpapers, settings, pos -> this.getMainActivity().onImageSelected(wallpapers.get(pos)));
            AnimationAdapter animAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(adapter);
            // Only the first showing of each position animates, as a 500 ms scale-in with a slight
            // overshoot.
            animAdapter.setFirstOnly(true);
            animAdapter.setDuration(500);
            animAdapter.setInterpolator(new OvershootInterpolator(.5f));
            binding.stickersRecycler.setAdapter(animAdapter);
            // The footer starts hidden; the scroll listener shows it when a fetch begins.
            adapter.hideProgress();
        }
        adapter.notifyDataSetChanged();
        updateViewState();
    }
}
