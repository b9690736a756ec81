/*
 * Shows a vertical list of downloadable sticker packs and, below it, a two-column grid of
 * promotion cards, all loaded from a remote API in a chain. A refresh first needs the app config.
 * If none is held yet, it is fetched, stored and saved, and its pack ids are joined into the
 * request for the packs. A successful pack response then triggers the promotion request. Tapping a
 * pack either opens one already registered with StickerPackManager or downloads its tray icon and
 * sticker files under a progress dialog, then hands the built pack to the parent
 * StickerTabsFragment.
 */
package com.dramerio.freefirestickers.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.BaseActivity;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.StickerPackListAdapter;
import com.dramerio.freefirestickers.adapters.StickerPackListAdapter.PackAddListener;
import com.dramerio.freefirestickers.adapters.StickerPackViewHolder;
import com.dramerio.freefirestickers.api.StickerApi;
import com.dramerio.freefirestickers.binding.StickersBaseBinding2;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.dramerio.freefirestickers.helpers.NetworkUtils;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.helpers.StickerPackManager;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.AppPromotions;
import com.dramerio.freefirestickers.l.ConfigResponse;
import com.dramerio.freefirestickers.l.PromotionResponse;
import com.dramerio.freefirestickers.l.StickerItem2;
import com.dramerio.freefirestickers.l.StickerPack;
import com.dramerio.freefirestickers.l.StickerPackList;
import com.dramerio.freefirestickers.network.NetworkClient;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.builder.MultiFileDownloader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.listener.MultiFileDownloadListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the swipe-to-refresh listener in onCreateView, so a pull gesture runs the same
 * refresh path as the first load and the try-again button.
 */
public class StickerListFragment3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created once in onCreate and reused: each pack response clears and refills it before passing
     * it to packAdapter.
     */
    private ArrayList<StickerPack> stickerPacks;
    private StickersBaseBinding2 binding;
    /**
     * Captured in onCreate and returned by the getContext override, so every getContext call in
     * this fragment yields this activity.
     */
    private Activity activity;
    private StickerPackListAdapter packAdapter;
    private AdPreviewAdapter sectionAdapter;
    /**
     * Vertical manager for adRecycler; updateSpanCount reads its first visible position, so it
     * must be built before setupPackList runs.
     */
    private LinearLayoutManager layoutManager;
    private String tag = "StickerListFragment";
    /**
     * Null until the first config response with a result; while it is null, each refresh asks for
     * the config before the packs.
     */
    private AppConfig appConfig;
    /**
     * Kept in a final field so the exact instance added in setupPackList can be removed in
     * onDestroyView; a fresh method reference there would be a different object and would not be
     * removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener spanCountListener = this::updateSpanCount;

    @Nullable
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onRefresh() {
        refreshStickers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful ADD_PACK result reloads the adapter; other request codes, or a
        // cancelled result, change nothing.
        if (requestCode == BaseActivity.ADD_PACK && resultCode == Activity.RESULT_OK) {
            packAdapter.refreshPacks();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        stickerPacks = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The empty-state views and the native ad layout start hidden; nothing in this fragment
        // shows them again.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_list, container, false);
        binding.nativeAdLayout.setVisibility(View.GONE);
        binding.noRecordLayout.setVisibility(View.GONE);
        binding.noRecordText.setVisibility(View.GONE);
        binding.createNowCard.setVisibility(View.GONE);
        binding.noRecordTitle.setText("");
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefresh.setOnRefreshListener(this);
        // Built here, before setupPackList, because that method reads its orientation for the
        // divider and installs it on adRecycler.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.noInternetBinding.cvTryAgain.setOnClickListener(view -> {
            binding.adsContainer.setVisibility(View.GONE);
            onRefresh();
        });
        // Both adapters must exist before onRefresh, since the refresh path calls
        // packAdapter.setSettings and later sectionAdapter.setItems.
        setupPackList();
        setupSectionGrid();

        // Runs on every view creation. appConfig is a field, so a recreated view with a config
        // already held skips the config request and goes straight to the packs.
        onRefresh();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the host to refresh its state only while the view exists and the fragment is
        // visible.
        if (null != binding && isVisible()) {
            getHomeActivity().refreshState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the span listener so layout passes after the view is gone no longer reach
        // updateSpanCount.
        binding.adRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(spanCountListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already run by onStart, so packAdapter is set here.
        packAdapter.refreshPacks();
    }

    private void setupSectionGrid() {
        sectionAdapter = new AdPreviewAdapter();
        // stickersRecycler holds the promotion cards, two per row, while adRecycler holds the pack
        // list.
        binding.stickersRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.stickersRecycler.setNestedScrollingEnabled(false);
        binding.stickersRecycler.setAdapter(sectionAdapter);

    }

    private void setupPackList() {

        packAdapter = new StickerPackListAdapter(getContext(), onPackClickListener);
        binding.adRecycler.setAdapter(packAdapter);
        DividerItemDecoration decoration =
                new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        binding.adRecycler.addItemDecoration(decoration);

        binding.adRecycler.setLayoutManager(layoutManager);
        binding.adRecycler.setNestedScrollingEnabled(false);

        // Every global layout pass of adRecycler calls updateSpanCount, so the column count
        // follows width changes.
        binding.adRecycler.getViewTreeObserver().addOnGlobalLayoutListener(spanCountListener);
    }

    // Fits as many preview images into a row as the first visible item allows
    private void updateSpanCount() {
        final int minColumnWidth = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        final int maxColumns = 5;

        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        // When nothing is laid out yet, no holder is found and the column count is left as it was.
        StickerPackViewHolder firstVisibleItem = (StickerPackViewHolder) binding.adRecycler.findViewHolderForAdapterPosition(firstVisiblePos);

        if (null != firstVisibleItem) {
            int width = firstVisibleItem.previewImages.getMeasuredWidth();
            // Example with a minimum column width of 120 px: a width of 500 px gives 500 / 120 = 4
            // columns; a width of 80 px gives 0, raised to 1; a width of 900 px gives 7, capped at
            // 5 on the next line.
            int numImages = Math.max(width / minColumnWidth, 1);
            numImages = Math.min(maxColumns, numImages);
            packAdapter.setColumns(numImages);
        }
    }

    private void refreshStickers() {
        // The swipe spinner is stopped at once; progressBar shows the progress of the requests
        // instead.
        binding.swipeRefresh.setRefreshing(false);
        if (appConfig != null) {
            getHomeNavigator().reloadAds();
            packAdapter.setSettings(appConfig);
            // StringUtils.join turns ids such as [3, 7, 12] into "3,7,12" for the pack request.
            loadStickersByCategory(org.apache.commons.lang3.StringUtils.join(appConfig.getStickerPackIds(), ","));
            System.out.println("stick cat" + appConfig.getStickerPackIds());
        } else {

            // Only the config request needs this check. The path with a config held checks the
            // network inside loadStickersByCategory.
            if (NetworkUtils.isOnline(activity)) {
                binding.adsContainer.setVisibility(View.GONE);
                binding.nestedScrollView.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.VISIBLE);

                Call<ConfigResponse> call = NetworkClient.createRetrofit().create(StickerApi.class).fetchFreeFireStickers();
                call.enqueue(new Callback<ConfigResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ConfigResponse> call, @NonNull Response<ConfigResponse> response) {
                        // A config that arrives after the fragment has left its activity is dropped.
                        if (getActivity() == null) return;
                        binding.progressBar.setVisibility(View.GONE);
                        ConfigResponse configResponse = response.body();
                        // A missing body or result leaves appConfig null, so the next refresh asks
                        // for the config again.
                        if (configResponse != null && configResponse.getResult() != null) {
                            // The config is handed to the host activity and saved through
                            // SettingsStore before the pack request, which uses the same id list
                            // as the path with a config held.
                            appConfig = configResponse.getResult();
                            getHomeActivity().setAppConfig(appConfig);
                            SettingsStore settingsStore = new SettingsStore(activity);
                            settingsStore.saveSettingInfo(appConfig);
                            getHomeNavigator().reloadAds();
                            packAdapter.setSettings(appConfig);
                            loadStickersByCategory(org.apache.commons.lang3.StringUtils.join(appConfig.getStickerPackIds(), ","));
                            System.out.println("stick cat" + appConfig.getStickerPackIds());
                        }

                    }


                    @Override
                    public void onFailure(@NonNull Call<ConfigResponse> call, @NonNull Throwable t) {
                        // A failed config request only hides the progress bar. appConfig stays
                        // null, so the next refresh tries the config again.
                        Log.d(tag + "Error", String.valueOf(t.getMessage()));
                        binding.progressBar.setVisibility(View.GONE);

                    }
                });
            } else {
                // Offline: the no-internet container replaces the scroll view; its try-again
                // button hides it again and refreshes.
                if (null != binding) {
                    binding.adsContainer.setVisibility(View.VISIBLE);
                    binding.nestedScrollView.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called only after a pack response arrives. Offline it does nothing, and the grid keeps its
     * earlier items.
     */
    private void loadHomeSections() {
        binding.swipeRefresh.setRefreshing(false);
        if (NetworkUtils.isOnline(activity)) {
            Call<PromotionResponse> call = NetworkClient.createRetrofit().create(StickerApi.class).fetchPromo();
            call.enqueue(new Callback<PromotionResponse>() {
                @Override
                public void onResponse(@NonNull Call<PromotionResponse> call, @NonNull Response<PromotionResponse> response) {
                    binding.progressBar.setVisibility(View.GONE);
                    PromotionResponse promotionResponse = response.body();
                    if (promotionResponse != null && promotionResponse.getResult() != null) {
                        AppPromotions promotions = promotionResponse.getResult();
                        List<StickerItem2> sections = new ArrayList<>();
                        // Each of the eight promotion slots becomes a card only when its title is
                        // non-empty; StringUtils.isEmpty treats null and "" alike. With titles set
                        // only in slots 1 and 3, the list holds two cards before shuffling.
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion1()))
                            sections.add(new StickerItem2(promotions.getTitlePromotion1(), promotions.getImagePromotion1(), promotions.getLinkPromotion1()));
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion2()))
                            sections.add(new StickerItem2(promotions.getTitlePromotion2(), promotions.getImagePromotion2(), promotions.getLinkPromotion2()));
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion3()))
                            sections.add(new StickerItem2(promotions.getTitlePromotion3(), promotions.getImagePromotion3(), promotions.getLinkPromotion3()));
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion4()))
                            sections.add(new StickerItem2(promotions.getTitlePromotion4(), promotions.getImagePromotion4(), promotions.getLinkPromotion4()));
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion5()))
                            sections.add(new StickerItem2(promotions.getTitlePromotion5(), promotions.getImagePromotion5(), promotions.getLinkPromotion5()));
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion6()))
                            sections.add(new StickerItem2(promotions.getTitlePromotion6(), promotions.getImagePromotion6(), promotions.getLinkPromotion6()));
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion7()))
                            sections.add(new StickerItem2(promotions.getTitlePromotion7(), promotions.getImagePromotion7(), promotions.getLinkPromotion7()));
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion8()))
                            sections.add(new StickerItem2(promotions.getTitlePromotion8(), promotions.getImagePromotion8(), promotions.getLinkPromotion8()));
                        // Order is random on every load. HomeActivity.stickerItems receives the same
                        // shuffled list the adapter shows.
                        Collections.shuffle(sections);
                        HomeActivity.stickerItems = sections;
                        sectionAdapter.setItems(sections);
                    }

                }


                @Override
                public void onFailure(@NonNull Call<PromotionResponse> call, @NonNull Throwable t) {
                    binding.progressBar.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * categories is the comma-joined id string built by refreshStickers.
     */
    private void loadStickersByCategory(String categories) {
        if (NetworkUtils.isOnline(activity)) {
            binding.adsContainer.setVisibility(View.GONE);
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);

            Call<StickerPackList> call = NetworkClient.createRetrofit().create(StickerApi.class).fetchStickersByIds(categories);
            call.enqueue(new Callback<StickerPackList>() {
                @Override
                public void onResponse(@NonNull Call<StickerPackList> call, @NonNull Response<StickerPackList> response) {
                    binding.progressBar.setVisibility(View.GONE);
                    // The list is cleared before the body check, so a response without a body
                    // leaves the pack list empty, and the promotions are still requested.
                    stickerPacks.clear();
                    StickerPackList stickerPackList = response.body();
                    if (stickerPackList != null) {
                        stickerPacks.addAll(stickerPackList.getStickers());
                    }

                    packAdapter.setPacks(stickerPacks);
                    // Promotions load only after packs, so a failed pack request leaves the grid
                    // as it was.
                    loadHomeSections();

                }


                @Override
                public void onFailure(@NonNull Call<StickerPackList> call, @NonNull Throwable t) {
                    Log.d(tag + "Error", String.valueOf(t.getMessage()));
                    // On failure the progress bar hides, and the pack list and adapter keep their
                    // earlier contents.
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            if (null != binding) {
                binding.adsContainer.setVisibility(View.VISIBLE);
                binding.nestedScrollView.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
            }

        }
    }

    private HomeActivity getHomeActivity() {
        // Cast as is: the fragment assumes its activity is a HomeActivity.
        return (HomeActivity) getActivity();
    }

    private StickerTabsFragment getHomeNavigator() {
        // Cast as is: the fragment assumes its parent is a StickerTabsFragment, which reloads ads
        // and receives selected packs.
        return (StickerTabsFragment) getParentFragment();
    }

    // Downloads the tray icon first, then the pack's stickers
    private void downloadSticker(StickerPack pack) {
        String dirPath = getContext().getFilesDir().getAbsolutePath() + "/.stickers";
        File folder = new File(dirPath);
        // Only the last path segment is passed to the loader, which resolves it inside its own
        // external private directory.
        String dirName = folder.getName();

        // Only the first tray icon is fetched, so the pack needs at least one tray icon entry.
        String downloadUrl = "https://packs.example/upload/" + pack.getTrayIcons().get(0).getImages();
        FileLoaderBuilder downloadHandler = FileLoader.with(getContext());
        downloadHandler.load(downloadUrl, false);
        downloadHandler.fromDirectory(dirName, FileLoader.DIR_EXTERNAL_PRIVATE);
        downloadHandler.asFile(new FileRequestListener<File>() {
            @Override
            public void onError(FileLoadRequest request, Throwable e) {
                // An error dialog appears only while the view exists and is visible; a failed icon
                // load never reaches downloadPack.
                if (binding != null && isVisible()) FileUtils.showConnectionError(getContext());
            }

            @Override
            public void onLoad(FileLoadRequest downloadRequest, FileResponse<File> response) {
                File file = response.getBody();
                // The network is checked again after the icon arrives, because downloadPack
                // fetches every sticker file next.
                if (NetworkUtils.isOnline(getContext())) {
                    downloadPack(pack, file);
                } else {
                    if (null == binding) {
                        return;
                    }
                    if (isVisible()) {
                        FileUtils.showConnectionError(getContext());
                    }
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Registers a new pack built from the downloaded tray icon, then downloads each sticker file
     * into it. The pack is handed to the parent once the last file arrives.
     */
    private void downloadPack(StickerPack pack, File trayIconFile) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.download_progress_view, null);
        dialogBuilder.setView(popupView);
        ProgressBar progressBar = popupView.findViewById(R.id.progressBarDownload);
        TextView txtInfo = popupView.findViewById(R.id.txtFileDownloadInfo);

        // Back presses and outside touches cannot close the dialog; only the final progress
        // callback, or a failed file, dismisses it.
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Uri trayIconExternalUri = Uri.fromFile(trayIconFile);
        Log.d(tag, "exists tray icon external uri " + trayIconExternalUri);

        // Read and write URI permission is granted to the app's own package for the tray icon file
        // URI.
        getContext().grantUriPermission(getContext().getPackageName(), trayIconExternalUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The premium value is turned into a string by concatenation; the contact email comes from
        // resources and the three links are fixed strings.
        com.dramerio.freefirestickers.base.StickerPack tempPack = new com.dramerio.freefirestickers.base.StickerPack(
                pack.getPremium() + "",
                pack.getIdentifier(),
                pack.getTitle(),
                pack.getPublisher(),
                trayIconExternalUri,
                getResources().getString(R.string.app_email),
                "https://packs.example/",
                "https://packs.example/index.php?r=site/privacy",
                "https://packs.example/index.php?r=site/terms");

        // Registered before any sticker arrives; the error callback removes it again, so a failed
        // download leaves no partial pack in the manager.
        StickerPackManager.addPack(tempPack);

        int stickerArraySize = pack.getStickerFiles().size();
        String[] stickerArray = new String[stickerArraySize];
        // One URL per sticker file, in list order; with 3 files, entries 0 to 2 match files 0 to
        // 2, and onProgress depends on that order.
        for (int i = 0; i < pack.getStickerFiles().size(); i++) {

            stickerArray[i] = "https://packs.example/upload/" + pack.getStickerFiles().get(i).getFileName();

        }

        String dirPath = getContext().getFilesDir().getAbsolutePath() + "/.stickers";
        File folder = new File(dirPath);

        // The folder is created only when it does not exist yet.
        if (!folder.exists()) {
            boolean wasSuccessful = folder.mkdirs();
            if (wasSuccessful) {
                Log.d("FolderCreating", "It is Succesful");
                File noMediaFile = new File(getContext().getFilesDir().getAbsolutePath() + "/.nomedia");

                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                folder.mkdirs();
            }
        }

        File noMediaFile = new File(getContext().getFilesDir().getAbsolutePath() + "/.nomedia");

        // The .nomedia file is created only when missing, so repeated downloads skip this step.
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String dirName = folder.getName();

        // Starts with no stickers; onProgress appends one per downloaded file.
        tempPack.setStickers(new ArrayList<>());
        // The bar counts files, so each progress callback moves it by one.
        progressBar.setMax(stickerArraySize);
        MultiFileDownloader downloadHandler = FileLoader.multiFileDownload(getContext());
        downloadHandler.fromDirectory(dirName, FileLoader.DIR_EXTERNAL_PRIVATE);
        downloadHandler.progressListener(new MultiFileDownloadListener() {
            @Override
            public void onError(Exception e, int downloadId) {
                super.onError(e, downloadId);
                // A failed file ends the download: the dialog closes and the unfinished pack is
                // dropped. Files that still arrive after it are ignored below.
                if (!dialog.isShowing()) return;
                dialog.dismiss();
                StickerPackManager.getPacks().remove(tempPack);
                FileUtils.showConnectionError(getContext());
            }

            @Override
            public void onProgress(File downloadedFile, int counter, int total) {
                if (!dialog.isShowing()) return;
                Log.d("onProgress", counter + " >> " + total);
                Log.d("onProgress", "No, it is not available. It is creating.");
                Uri stickerUri = Uri.fromFile(downloadedFile);

                Log.d("onProgress", "ExternalUrl: " + stickerUri + " ::::::::");
                getContext().grantUriPermission(getContext().getPackageName(), stickerUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // counter is used as 1-based: counter 1 maps to sticker file 0, so each file name
                // is matched by its position in stickerArray.
                tempPack.addSticker(stickerUri, pack.getStickerFiles().get(counter - 1).getFileName(), getContext());
                progressBar.setProgress(counter);
                txtInfo.setText(String.format(Locale.getDefault(), "%d / %d", counter, total));
                // Unless a file fails, the dialog only closes and the pack is only handed over
                // once the count reaches the total. With 12 files that is the twelfth callback.
                if (counter >= total) {
                    dialog.dismiss();
                    // Passes the pack as the second download path's result to the parent, the same
                    // call used for packs already saved.
                    getHomeNavigator().handlePackSelection(tempPack, false);
                }
            }
        });
        downloadHandler.loadMultiple(stickerArray);
    }

    // Opens an already saved pack, or downloads whatever is missing
    private final PackAddListener onPackClickListener = pack -> {
        // From API 23 on, storage permission is a runtime permission; without it the permission is
        // requested and the tap ends, so the user has to tap again after granting it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!getHomeActivity().hasStoragePermissions()) {
                getHomeActivity().requestStoragePermission();
                return;
            }
        }
        String trayImageName = pack.getTrayIcons().get(0).getImages();
        File externalStorage = getContext().getExternalFilesDir(null);
        // The tray icon file found here decides the path: present means the pack was downloaded at
        // least partly before.
        File trayImageFile = new File(externalStorage, "/.stickers/" + trayImageName);
        if (trayImageFile.exists()) {
            // A pack already registered under this identifier opens at once without any download.
            com.dramerio.freefirestickers.base.StickerPack tempPack = StickerPackManager.findPackWithContext(pack.getIdentifier(), getContext());
            if (tempPack != null) {
                getHomeNavigator().handlePackSelection(tempPack, false);
                return;
            } else {
                if (NetworkUtils.isOnline(getContext())) {
                    // The icon exists but no pack is registered, so only the sticker files are
                    // downloaded, reusing the icon found on disk.
                    downloadPack(pack, trayImageFile);
                    return;
                } else {
                    if (null == binding) {
                        return;
                    }
                    if (isVisible()) {
                        FileUtils.showConnectionError(getContext());
                    }
                }
            }
        } else {
            if (NetworkUtils.isOnline(getContext())) {
                // No icon on disk: the full download runs, icon first, then stickers.
                downloadSticker(pack);
                return;
            } else {
                if (null == binding) {
                    return;
                }
                if (isVisible()) {
                    FileUtils.showConnectionError(getContext());
                }
            }
        }
        // Reached only from the offline branches while the view exists; each other path returns
        // earlier.
        binding.progressBar.setVisibility(View.GONE);
    };


}
