/*
 * Shows the locally stored sticker packs in a vertical list, with a two-column grid of promotion
 * items fetched over the network beneath them. onCreateView builds the binding and both adapters,
 * then calls onRefresh, which starts an OfflinePackLoadTask. Its background step reads the packs
 * from OfflineStickerRepository and writes each one through OfflineStickerWriter. Its main-thread
 * step either shows an error, or hands the packs to the list adapter, asks the parent
 * StickerTabsFragment to reload ads and then requests promotions. The binding, both adapters and
 * the single current loadTask are fields shared by these steps, so onCreateView must run before
 * any of them.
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
import com.dramerio.freefirestickers.base.offlineSticker.OfflineStickerRepository;
import com.dramerio.freefirestickers.base.offlineSticker.OfflineStickerWriter;
import com.dramerio.freefirestickers.binding.StickersBaseBinding2;
import com.dramerio.freefirestickers.helpers.NetworkUtils;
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

public class OfflineStickerListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Captured in onCreate and returned by the overridden getContext, so every getContext() call
     * in this class yields this stored Activity.
     */
    private Activity activity;
    private LinearLayoutManager layoutManager;
    private StickersBaseBinding2 binding;
    /**
     * The one load that reloadPacks and onDestroy can cancel; each refresh replaces it with a new
     * task.
     */
    private OfflinePackLoadTask loadTask;
    private StickerPackListAdapter stickerAdapter;
    private AdPreviewAdapter gridAdapter;

    /**
     * Forwards the chosen pack to the parent StickerTabsFragment; this list passes true as the
     * second argument, where RemoteStickerListFragment passes false.
     */
    private final StickerPackListAdapter.OnAddClickListener pageListener = pack -> getHostFragment().handlePackSelection(pack, true);

    /**
     * Unchecked cast: a host that is not a HomeActivity throws ClassCastException, and a detached
     * fragment gets null.
     */
    private HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    /**
     * Assumes this fragment is nested in a StickerTabsFragment; any other parent makes the cast
     * throw.
     */
    private StickerTabsFragment getHostFragment() {
        return (StickerTabsFragment) getParentFragment();
    }

    /**
     * Requests the promotion set asynchronously and fills the grid from it; with no network it
     * sends nothing and the grid keeps its previous items.
     */
    private void loadPromotions() {
        // Stops the pull-to-refresh spinner before the request, so the spinner never waits on the
        // network.
        this.binding.swipeRefresh.setRefreshing(false);
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (isNetAvailable) {
            StickerApi getDataService = NetworkClient.createRetrofit().create(StickerApi.class);
            retrofit2.Call<PromotionResponse> call = getDataService.fetchPromo();
            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, which is why they touch views directly.
            call.enqueue(new retrofit2.Callback<PromotionResponse>() {
                @Override
                public void onResponse(retrofit2.Call<PromotionResponse> call, Response<PromotionResponse> response) {
                    // Runs for every HTTP response, including error codes; for those body() is
                    // null, so only the progress bar changes.
                    binding.progressBar.setVisibility(View.GONE);
                    PromotionResponse promotionResponse = response.body();
                    if (promotionResponse != null) {
                        if (promotionResponse.getResult() != null) {
                            AppPromotions promotion = promotionResponse.getResult();
                            List<StickerItem2> items = new ArrayList<>();
                            // Each of the eight slots is added only when its title passes StringUtils.isEmpty; the
                            // shuffle then randomises the order.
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
                            // The shuffle changes the order on each successful fetch; when every
                            // title is empty the grid is given an empty list.
                            Collections.shuffle(items);
                            gridAdapter.setItems(items);
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<PromotionResponse> call, Throwable throwable) {
                    // A network or parsing failure only hides the progress bar; the grid keeps
                    // whatever it showed before.
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Cancels an unfinished load before starting a new one, so only the newest task reaches
     * onPostExecute; a cancelled AsyncTask gets onCancelled instead, and cancel(true) may
     * interrupt its background step.
     */
    private void reloadPacks() {
        this.binding.swipeRefresh.setRefreshing(false);
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        // If the fragment is detached the task gets a null activity, and onPostExecute then only
        // hides the progress bar and error layout.
        loadTask = new OfflinePackLoadTask(getHomeActivity());
        loadTask.execute();
    }

    /**
     * Runs on every global layout. Worked example: a 300 px preview with a 70 px image size gives
     * 4 columns. Under 70 px it gives 1, and anything at or over 350 px is capped at 5. No bound
     * holder at the findFirstVisibleItemPosition() position leaves columns unchanged.
     */
    private void updatePreviewSpan() {
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION when no row is shown, such
        // as before the packs load.
        int holderIDx = layoutManager.findFirstVisibleItemPosition();
        StickerPackViewHolder shownHolder = (StickerPackViewHolder) binding.adRecycler.findViewHolderForAdapterPosition(holderIDx);
        if (shownHolder != null) {
            int width = shownHolder.previewImages.getMeasuredWidth();
            // Integer division floors the count, and the max keeps one column even for an
            // unmeasured preview of width 0.
            int ipr = Math.max(width / imageWidth, 1);
            int max = 5;
            int columns = Math.min(max, ipr);
            stickerAdapter.setColumns(columns);
        }
    }

    /**
     * Needs layoutManager to exist first, because the divider reads its orientation and the list
     * installs it; onCreateView creates it before calling this.
     */
    private void setupPackList() {
        stickerAdapter = new StickerPackListAdapter(getContext(), pageListener);
        binding.adRecycler.setAdapter(stickerAdapter);
        DividerItemDecoration wrapperDecor = new DividerItemDecoration(activity, layoutManager.getOrientation());
        binding.adRecycler.addItemDecoration(wrapperDecor);
        binding.adRecycler.setLayoutManager(layoutManager);
        binding.adRecycler.setNestedScrollingEnabled(false);
        // Registered on the view tree observer, so updatePreviewSpan runs after every layout pass
        // of the tree, not only the first.
        binding.adRecycler.getViewTreeObserver().addOnGlobalLayoutListener((this::updatePreviewSpan));
    }

    private void setupStickerGrid() {
        gridAdapter = new AdPreviewAdapter();
        // Two columns for the promotion cards, in stickersRecycler, separate from the pack list in
        // adRecycler.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        binding.stickersRecycler.setLayoutManager(manager);
        binding.stickersRecycler.setNestedScrollingEnabled(false);
        binding.stickersRecycler.setAdapter(gridAdapter);
    }

    /**
     * Returns the Activity stored in onCreate rather than the framework's value, so it is null if
     * called before onCreate.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onRefresh() {
        // Both swipe-to-refresh and the first load from onCreateView start a load through here.
        reloadPacks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK triggers notifyDataSetChanged(); 2319 is not handled in this list.
        if (requestCode == BaseActivity.ADD_PACK) {
            if (resultCode == Activity.RESULT_OK) stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once; getContext and the network check in loadPromotions both read this field.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_list, container, false);
        // Ad, empty-state and create-card views start hidden and the empty-state title is cleared;
        // only showError reveals noRecordLayout later.
        binding.nativeAdLayout.setVisibility(View.GONE);
        binding.noRecordLayout.setVisibility(View.GONE);
        binding.noRecordText.setVisibility(View.GONE);
        binding.createNowCard.setVisibility(View.GONE);
        binding.noRecordTitle.setText("");
        this.binding.swipeRefresh.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3
        );
        this.binding.swipeRefresh.setOnRefreshListener(this);
        // getContext here returns the activity from onCreate, which has already run by the time
        // the view is created.
        this.layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The binding and layoutManager are set above because setupPackList, setupStickerGrid and
        // onRefresh all dereference them.
        setupPackList();
        setupStickerGrid();
        // execute() calls onPreExecute synchronously, so the progress bar is already visible when
        // the root view is returned.
        onRefresh();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending result from reaching onPostExecute while the fragment is
        // being destroyed.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // notifyDataSetChanged() runs on each start. This relies on onCreateView having built stickerAdapter before
        // onStart.
        stickerAdapter.notifyDataSetChanged();
    }

    private void showError(String error) {
        binding.noRecordLayout.setVisibility(View.VISIBLE);
        binding.noRecordTitle.setText(getString(R.string.error_message, error));
    }

    @SuppressLint("StaticFieldLeak")
    private class OfflinePackLoadTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {
        private final WeakReference<HomeActivity> activityRef;

        OfflinePackLoadTask(HomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                Context context = activityRef.get();
                if (context != null) {
                    ArrayList<StickerPack> stickerPackList = OfflineStickerRepository.getStickerPacks(context);
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }
                    // Every pack is written before the list is returned; an exception from any
                    // write discards the whole list and reports that exception instead.
                    for (StickerPack pack : stickerPackList) {
                        OfflineStickerWriter.writeStickerPack(context, pack);
                    }
                    return new Pair<>(null, stickerPackList);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {
                // The catch covers both the repository read and every write; the stack trace goes
                // to the log and only the text reaches the screen.
                Log.e("EntryActivity", "error fetching sticker packs", e);
                // The exception's text, never null, unlike its message: a null would read as success.
                return new Pair<>(e.toString(), null);
            }
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> result) {
            // Hidden first for every result, so a successful reload clears an earlier error
            // message.
            binding.noRecordLayout.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            HomeActivity homeActivity = activityRef.get();
            // A collected activity means the host is gone, and the result is dropped.
            if (homeActivity != null) {
                if (result.first != null) {
                    binding.nativeAdLayout.setVisibility(View.GONE);
                    showError(result.first);
                } else {
                    stickerAdapter.setPacks(result.second);
                    // Ads are reloaded and promotions requested only after a successful load; a
                    // failed load leaves the promotion grid with its earlier items.
                    getHostFragment().reloadAds();
                    loadPromotions();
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
