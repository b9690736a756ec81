/*
 * Shows wallpapers that match the user's saved search keywords, in a three-column grid.
 * onCreateView wires the grid, the refresh controls and a scroll listener, then calls onRefresh,
 * which builds the query from settings, resets page, empties the shared list and calls
 * loadWallpapers. With a non-empty query and a network connection, WallpaperLoadTask runs one
 * search, and its items are appended to the list the adapter holds before setupAdapter redraws.
 * Requests start only through onRefresh, triggered by a swipe, the try-again button or view
 * creation; reaching the bottom of the scroll just hides the adapter's footer.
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

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class WallpaperSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private GridLayoutManager layoutManager;
    private String userId;
    private Activity activity;
    private ImageWallAdapter adapter;
    private ArrayList<MediaItem> wallpapers;
    private  StickerCategoryBaseBinding binding;
    private AppConfig settings;
    /**
     * Cleared once a reply is handled; while it is true, updateViewState hides the no-data text.
     */
    private Boolean loading = false;
    /**
     * Reset to 1 by onRefresh before each request and raised by one when a reply brings items.
     */
    private int page = 1;
    /**
     * Comma-separated keywords built in onRefresh; while this is empty, no request is sent.
     */
    private String query = "";
    private ApiHelper network;
    private Boolean endReached;
    private SettingsStore session;
    /**
     * Kept so onRefresh can cancel a search that is still running before it starts a new one.
     */
    private WallpaperLoadTask task;

    private WallpaperImgEditMainActivity getMainActivity() {
        return (WallpaperImgEditMainActivity) getActivity();
    }

    /**
     * Stops the swipe spinner, then either sends the search for the current page or, when offline,
     * swaps in the no-internet layout and sends nothing.
     */
    private void loadWallpapers() {
        binding.swipeRefresh.setRefreshing(false);
        if (network.isNetworkAvailable()) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            // When the query is empty, no request is sent and only the adapter and empty state are
            // refreshed with the current list.
            if (StringUtils.isEmpty(query)) {
                setupAdapter();
                return;
            }
            task = new WallpaperLoadTask(new StickerLoadWithPositionListener() {
                @Override
                public void onStickersLoaded(String success, String flag, String message, ArrayList<MediaItem> data, int total) {
                    // A reply that arrives after the fragment has left its activity is dropped,
                    // and loading keeps its value.
                    if (getActivity() != null) {
                        // With success "1", a flag of "-1" only shows the unauthorised-access
                        // dialog with the server's message; the list and page are untouched.
                        if (success.equals("1")) {
                            if (flag.equals("-1")) {
                                network.showDialog(getString(R.string.error_unauth_access), message);
                            } else if (data.size() != 0) {
                                // The items go into the list the adapter already holds, so
                                // setupAdapter only has to notify it; page then moves, for
                                // example, from 1 to 2.
                                wallpapers.addAll(data);
                                page = page + 1;
                                setupAdapter();
                            } else {
                                // An exception from hideProgress, such as one from an adapter
                                // cleared by onDestroy, is only printed before the view state
                                // updates.
                                endReached = true;
                                try {
                                    adapter.hideProgress();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                updateViewState();
                            }
                        } else {
                            // A success code other than "1" keeps the list and only refreshes the
                            // empty-state views.
                            updateViewState();
                        }
                        binding.progressBar.setVisibility(View.GONE);
                        loading = false;
                    }
                }

                @Override
                public void onStart() {
                    // The centre spinner appears only while the list is empty, that is, for the
                    // first page after a refresh.
                    if (wallpapers.size() == 0)
                        binding.progressBar.setVisibility(View.VISIBLE);
                }
            }, network.buildRequestBody("search_wallpaper", page, "", userId, "", query, "", "", "", "", "", "", "", ""));
            task.execute();
        } else {
            if (binding != null) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.nestedScrollView.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With results, the grid and the ad list are shown together; with none, both are hidden and
     * the no-data text appears unless loading is true.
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
            binding.adRecycler.setVisibility(View.VISIBLE);
            binding.noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the query each time, for example a list printing as "[cats, dogs]" becomes "cats,
     * dogs". Null settings keep the previous query.
     */
    @Override
    public void onRefresh() {
        // keyword list as plain text without the surrounding brackets
        if (settings != null)
            query = settings
                    .getSearchKeywords()
                    .toString()
                    .replaceAll("[\\[\\]]+", "");

        // Only the page is reset and a search still on its way dropped; the list is emptied in
        // place because the adapter and click handler use this same object.
        page = 1;
        if (task != null) task.cancel(false);
        if (wallpapers != null) wallpapers.clear();
        // This relies on the adapter that onCreateView builds through setupAdapter before its
        // first call here.
        adapter.notifyDataSetChanged();
        binding.noRecordText.setText("");
        loadWallpapers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, before onCreateView; the list created here is the one every adapter shares.
        // No arguments are read, because the query comes from settings.
        activity = getActivity();
        session = new SettingsStore(activity);
        settings = session.getSettingInfo();
        network = new ApiHelper(activity);
        userId = session.getEmpty();
        wallpapers = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wall_by_cat, container, false);
        // Read again for each view, so onRefresh takes its keywords, and setupAdapter its
        // settings, from the current store.
        settings = session.getSettingInfo();
        binding.stickersRecycler.setHasFixedSize(true);
        // Made anew with each view, since a layout manager serves one RecyclerView only.
        layoutManager = new GridLayoutManager(activity, 3);
        // Items of type 2 span the whole row of 3; all others take one span.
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
        // Hides the no-internet layout, then rebuilds the query and searches again through
        // onRefresh.
        binding.noInternetBinding.cvTryAgain.setOnClickListener(v -> {
            binding.emptyLayout.setVisibility(View.GONE);
            onRefresh();
        });
        // Runs at once, since onCreateView is already on the UI thread; setupAdapter must precede
        // onRefresh, which notifies the adapter.
        activity.runOnUiThread(() -> {
            setupAdapter();
            binding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires at the bottom while moving down: with content 3000 px tall and a 1000
                    // px viewport, any scrollY of 2000 or more counts. Only the footer is hidden,
                    // and no further page is requested.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                        adapter.hideProgress();
                    }
                }
            });
            onRefresh();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the adapter cleared, setupAdapter builds a new one the next time it runs.
        adapter = null;
    }

    public void setupAdapter() {
        // A recycler from a newly created view has no adapter, so a fresh one is built even if the
        // field is still set.
        if (adapter == null || binding.stickersRecycler.getAdapter() == null) {
            // Created once for each view, then reused; later calls only notify and update the
            // empty state.
            // The click handler casts the host to WallpaperImgEditMainActivity.
            adapter = new ImageWallAdapter(getActivity(), userId, wallpapers, settings, pos -> getMainActivity().onImageSelected(wallpapers.get(pos)));
            jp.wasabeef.recyclerview.adapters.AnimationAdapter animAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(adapter);
            // Only the first showing of each position animates, as a 500 ms scale-in with a slight
            // overshoot.
            animAdapter.setFirstOnly(true);
            animAdapter.setDuration(500);
            animAdapter.setInterpolator(new OvershootInterpolator(.5f));
            binding.stickersRecycler.setAdapter(animAdapter);
            // The footer starts hidden and nothing in this fragment shows it again.
            adapter.hideProgress();
        }
        adapter.notifyDataSetChanged();
        updateViewState();
    }
}
