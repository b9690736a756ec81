/*
 * Lists the sticker packs held by StickerPackManager, calling its loadPacks first when that list
 * is empty, and adds a two-column promotion grid once more than two packs are shown. onCreateView
 * sets up the binding, both adapters and the create-pack card, then starts the first
 * RemotePackLoadTask; onResume starts another while the fragment is visible. The task reads the
 * packs in the background. On the main thread it then either swaps both lists for the empty-state
 * layout, or fills the pack list, asks the parent StickerTabsFragment to reload ads and, past two
 * packs, requests promotions over Retrofit. Each new load cancels the previous one through the
 * shared loadTask field.
 */
package com.dramerio.freefirestickers.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.BaseActivity;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.StickerPackViewHolder;
import com.dramerio.freefirestickers.adapters.sticker.StickerPackListAdapter;
import com.dramerio.freefirestickers.api.StickerApi;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.binding.StickersBaseBinding2;
import com.dramerio.freefirestickers.helpers.NetworkUtils;
import com.dramerio.freefirestickers.helpers.StickerPackManager;
import com.dramerio.freefirestickers.l.AppPromotions;
import com.dramerio.freefirestickers.l.PromotionResponse;
import com.dramerio.freefirestickers.l.StickerItem2;
import com.dramerio.freefirestickers.network.NetworkClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class RemoteStickerListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Stored in onCreate; the overridden getContext returns this reference.
     */
    private Activity activity;

    private LinearLayoutManager layoutManager;
    private StickersBaseBinding2 binding;
    /**
     * The latest load; reloadPacks cancels it before starting a replacement, and onDestroy cancels
     * it on the way out.
     */
    private RemotePackLoadTask loadTask;
    private StickerPackListAdapter stickerAdapter;
    private AdPreviewAdapter gridAdapter;

    /**
     * Passes false as the second argument to the parent's handler, where the offline list passes
     * true.
     */
    private final StickerPackListAdapter.OnAddClickListener pageListener = pack -> getHostFragment().handlePackSelection(pack, false);


    /**
     * Casts without a check; a non-HomeActivity host throws, and a detached fragment yields null.
     */
    private HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    /**
     * Works only when the parent fragment is a StickerTabsFragment; anything else fails the cast.
     */
    private StickerTabsFragment getHostFragment() {
        return (StickerTabsFragment) getParentFragment();
    }

    /**
     * Called only from onPostExecute once more than two packs are listed; without a network it
     * sends nothing, though stickersRecycler has already been made visible.
     */
    private void loadPromotions() {
        this.binding.swipeRefresh.setRefreshing(false);
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (isNetAvailable) {
            StickerApi getDataService = NetworkClient.createRetrofit().create(StickerApi.class);
            retrofit2.Call<PromotionResponse> call = getDataService.fetchPromo();
            // Retrofit on Android posts these callbacks to the main thread, so both may change
            // views directly.
            call.enqueue(new retrofit2.Callback<PromotionResponse>() {
                @Override
                public void onResponse(retrofit2.Call<PromotionResponse> call, Response<PromotionResponse> response) {
                    // Reached for any HTTP status; a non-2xx response has a null body(), so only
                    // the progress bar is affected.
                    binding.progressBar.setVisibility(View.GONE);
                    PromotionResponse promotionResponse = response.body();
                    if (promotionResponse != null) {
                        if (promotionResponse.getResult() != null) {
                            AppPromotions promotion = promotionResponse.getResult();
                            List<StickerItem2> items = new ArrayList<>();
                            // Each of the eight slots is added only when its title passes StringUtils.isEmpty;
                            // image and link are taken as they come.
                            if (!StringUtils.isEmpty(promotion.getTitlePromotion1())) {
                                items.add(new StickerItem2(promotion.getTitlePromotion1(), promotion.getImagePromotion1(), promotion.getLinkPromotion1()));
                            }
                            if (!StringUtils.isEmpty(promotion.getTitlePromotion2())) {
                                items.add(new StickerItem2(promotion.getTitlePromotion2(), promotion.getImagePromotion2(), promotion.getLinkPromotion2()));
                            }
                            if (!StringUtils.isEmpty(promotion.getTitlePromotion3())) {
                                items.add(new StickerItem2(promotion.getTitlePromotion3(), promotion.getImagePromotion3(), promotion.getLinkPromotion3()));
                            }
                            if (!StringUtils.isEmpty(promotion.getTitlePromotion4())) {
                                items.add(new StickerItem2(promotion.getTitlePromotion4(), promotion.getImagePromotion4(), promotion.getLinkPromotion4()));
                            }
                            if (!StringUtils.isEmpty(promotion.getTitlePromotion5())) {
                                items.add(new StickerItem2(promotion.getTitlePromotion5(), promotion.getImagePromotion5(), promotion.getLinkPromotion5()));
                            }
                            if (!StringUtils.isEmpty(promotion.getTitlePromotion6())) {
                                items.add(new StickerItem2(promotion.getTitlePromotion6(), promotion.getImagePromotion6(), promotion.getLinkPromotion6()));
                            }
                            if (!StringUtils.isEmpty(promotion.getTitlePromotion7())) {
                                items.add(new StickerItem2(promotion.getTitlePromotion7(), promotion.getImagePromotion7(), promotion.getLinkPromotion7()));
                            }
                            if (!StringUtils.isEmpty(promotion.getTitlePromotion8())) {
                                items.add(new StickerItem2(promotion.getTitlePromotion8(), promotion.getImagePromotion8(), promotion.getLinkPromotion8()));
                            }

                            // The grid shows the shuffled order; if every title is empty it gets
                            // an empty list while stickersRecycler stays visible.
                            Collections.shuffle(items);
                            gridAdapter.setItems(items);
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<PromotionResponse> call, Throwable throwable) {
                    // On failure only the progress bar is hidden; earlier promotion items remain.
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Stops the swipe spinner at once, cancels any unfinished task so its result goes to
     * onCancelled rather than onPostExecute, and starts a new one.
     */
    private void reloadPacks() {
        this.binding.swipeRefresh.setRefreshing(false);
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        // With a detached fragment this passes null, and the task ends without filling either
        // list.
        loadTask = new RemotePackLoadTask(getHomeActivity());
        loadTask.execute();
    }

    /**
     * Runs on every global layout. Worked example: a measured preview width of 400 px with a 88 px
     * image size gives 400/88 = 4 columns. A width of 50 gives max(0, 1) = 1, and 1000 px gives
     * 11, capped to 5. If no holder is bound at the position from findFirstVisibleItemPosition(), the column count is left
     * as it was.
     */
    private void updatePreviewSpan() {
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // One measured row sets the column count for every row, since setColumns takes a single
        // value.
        int holderIDx = layoutManager.findFirstVisibleItemPosition();
        StickerPackViewHolder shownHolder = (StickerPackViewHolder) binding.adRecycler.findViewHolderForAdapterPosition(holderIDx);
        if (shownHolder != null) {
            int width = shownHolder.previewImages.getMeasuredWidth();
            int ipr = Math.max(width / imageWidth, 1);
            int max = 5;
            int columns = Math.min(max, ipr);
            stickerAdapter.setColumns(columns);
        }
    }

    /**
     * layoutManager must already exist: the divider reads its orientation and the list installs
     * it.
     */
    private void setupPackList() {
        stickerAdapter = new StickerPackListAdapter(getContext(), pageListener);
        binding.adRecycler.setAdapter(stickerAdapter);
        DividerItemDecoration wrapperDecor = new DividerItemDecoration(activity, layoutManager.getOrientation());
        binding.adRecycler.addItemDecoration(wrapperDecor);
        binding.adRecycler.setLayoutManager(layoutManager);
        binding.adRecycler.setNestedScrollingEnabled(false);
        // Fires after each layout pass of the view tree, so the column count follows later size
        // changes of the preview row.
        binding.adRecycler.getViewTreeObserver().addOnGlobalLayoutListener((this::updatePreviewSpan));
    }

    private void setupStickerGrid() {
        gridAdapter = new AdPreviewAdapter();
        // Two columns for the promotion cards; onPostExecute switches this grid's visibility
        // depending on the pack count.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        binding.stickersRecycler.setLayoutManager(manager);
        binding.stickersRecycler.setNestedScrollingEnabled(false);
        binding.stickersRecycler.setAdapter(gridAdapter);
    }

    @Override
    public Context getContext() {
        // Null until onCreate has stored the activity.
        return activity;
    }

    @Override
    public void onRefresh() {
        reloadPacks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 200 and 2319 both call notifyDataSetChanged() only on RESULT_OK; other codes and results are
        // ignored.
        if (requestCode == BaseActivity.ADD_PACK) {
            if (resultCode == Activity.RESULT_OK) stickerAdapter.notifyDataSetChanged();
        } else if (requestCode == 2319) {
            if (resultCode == Activity.RESULT_OK) {
                stickerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_list, container, false);
        // Only the ad and empty-state layouts are hidden here; unlike the offline list,
        // createNowCard and noRecordText keep the visibility set in the layout.
        binding.nativeAdLayout.setVisibility(View.GONE);
        binding.noRecordLayout.setVisibility(View.GONE);
        this.binding.swipeRefresh.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3
        );
        this.binding.swipeRefresh.setOnRefreshListener(this);
        this.layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The create card asks the parent fragment to show its create-pack dialog.
        this.binding.createNowCard.setOnClickListener(view -> {
            getHostFragment().showCreatePackDialog();
        });

        setupPackList();
        setupStickerGrid();
        // execute() runs onPreExecute immediately, so the progress bar shows before the view is
        // returned.
        onRefresh();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null && !loadTask.isCancelled()) {
            // Cancelling stops a late result from being posted while the fragment is being
            // destroyed.
            loadTask.cancel(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The binding check covers a resume without a created view. When the fragment is already
        // visible, this starts a fresh load, and reloadPacks cancels any task still running, such
        // as the one from onCreateView.
        if (binding != null && isVisible()) {
            onRefresh();
        }
    }

    @Override
    public void onStart() {
        // No adapter refresh happens on start here; reloads come from onResume and
        // onActivityResult instead.
        super.onStart();
    }

    @SuppressLint("StaticFieldLeak")
    private class RemotePackLoadTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {
        private final WeakReference<HomeActivity> activityRef;

        RemotePackLoadTask(HomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                Context context = activityRef.get();
                if (context != null) {
                    // After a restart the list starts empty: the packs saved by PackLoader are read back.
                    if (StickerPackManager.getPacks().isEmpty())
                        StickerPackManager.loadPacks(context);
                    ArrayList<StickerPack> stickerPackList = StickerPackManager.getPacks();
                    // An empty list counts as an error, so the empty-state layout appears instead
                    // of an empty list.
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }
                    return new Pair<>(null, stickerPackList);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {
                Log.e("EntryActivity", "error fetching sticker packs", e);
                // Any exception, including one thrown by loadPacks, becomes an error result with
                // the exception's text.
                return new Pair<>(e.toString(), null);
            }
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> result) {
            // Hidden first for every result; the error branch shows noRecordLayout again, so the
            // empty state reflects only the latest load.
            binding.noRecordLayout.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            HomeActivity homeActivity = activityRef.get();
            if (homeActivity != null) {
                if (result.first != null) {
                    // The error text itself is not displayed here; both lists are hidden and the
                    // empty-state layout is shown.
                    binding.noRecordLayout.setVisibility(View.VISIBLE);
                    binding.adRecycler.setVisibility(View.GONE);
                    binding.stickersRecycler.setVisibility(View.GONE);
                } else {
                    // Made visible again because an earlier error result may have hidden it.
                    binding.adRecycler.setVisibility(View.VISIBLE);
                    stickerAdapter.setPacks(result.second);
                    getHostFragment().reloadAds();
                    // The promotion grid is only shown when more than two packs are listed
                    if (result.second != null && result.second.size() > 2) {
                        binding.stickersRecycler.setVisibility(View.VISIBLE);
                        loadPromotions();
                    } else {
                        // With two or fewer packs, no promotion request is sent and the grid stays
                        // hidden.
                        binding.stickersRecycler.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }


}
