/*
 * Shows the sticker packs and promotions of one tab and downloads a pack to the device when the
 * user taps it. On view creation, loadCategory fetches the app config once and caches it,
 * loadStickers then fetches the packs for the list, and loadPromotions then fills the two-column
 * grid, so each step starts only after the one before it has answered. A tapped pack is opened if
 * it is already registered. Otherwise its tray icon is fetched if needed, and downloadWithProgress
 * registers a local pack, downloads every sticker file behind a dialog that cannot be cancelled,
 * and opens the pack at the end. The host activity must be a HomeActivity and the parent fragment
 * a StickerTabsFragment.
 */
package com.dramerio.freefirestickers.fragments;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.BaseActivity;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.adapters.StickerPackListAdapter;
import com.dramerio.freefirestickers.adapters.StickerPackViewHolder;
import com.dramerio.freefirestickers.api.StickerApi;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.binding.StickersBaseBinding2;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.dramerio.freefirestickers.helpers.NetworkUtils;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.helpers.StickerPackManager;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.AppPromotions;
import com.dramerio.freefirestickers.l.ConfigResponse;
import com.dramerio.freefirestickers.l.StickerItem2;
import com.dramerio.freefirestickers.l.PromotionResponse;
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

import retrofit2.Response;

public class StickerListFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreateView. Callbacks check it for null to tell whether the view still exists
     * before they touch it.
     */
    private StickersBaseBinding2 binding;
    /**
     * Captured in onCreate and returned by the overridden getContext, so every getContext call in
     * this class depends on onCreate having run.
     */
    private Activity activity;
    private StickerPackListAdapter adapter;
    private AdPreviewAdapter adPreviewAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until the first config response arrives. After that, loadCategory skips the
     * config request and goes straight to loading stickers.
     */
    private AppConfig appConfig;
    private String tag = "StickerListFragment";
    /**
     * One list reused for every response: it is cleared and refilled, then handed to the adapter.
     */
    private ArrayList<com.dramerio.freefirestickers.l.StickerPack> stickerList;
    // Opens an already added pack, otherwise downloads the pack first
    private final StickerPackListAdapter.PackAddListener listener = pack -> {
            // On Android 6.0 and later, without storage permission, the permission is requested
            // and this tap does nothing more.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !getHomeActivity().hasStoragePermissions()) {
                getHomeActivity().requestStoragePermission();
                return;
            }

            // Takes the first tray icon, so a pack with an empty tray icon list throws here.
            String iconStr = pack.getTrayIcons().get(0).getImages();

            // The tray file in the external files directory under .stickers serves as the sign
            // that the pack was fetched before.
            File trayTxtFile = new File(getContext().getExternalFilesDir(null), "/.stickers/" + iconStr);
            if (trayTxtFile.exists()) {
                // A pack already registered under the same identifier is opened directly, with no
                // download.
                StickerPack actualPack = StickerPackManager.findPackWithContext(pack.getIdentifier(), getContext());

                if (actualPack != null) {
                    getHomeCallback().handlePackSelection(actualPack, false);
                    return;
                }

                // The tray file exists but no pack is registered, so only the sticker files are
                // fetched and the existing tray file is reused.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    downloadWithProgress(pack, trayTxtFile);
                    return;
                }

                // A null binding means the view is gone, so no error message and no progress
                // change are attempted.
                if (binding == null) return;

                if (isVisible()) {
                    FileUtils.showConnectionError(getContext());
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // Without a tray file, downloadPack fetches the icon first and then goes on to
                    // downloadWithProgress.
                    downloadPack(pack);
                    return;
                }


                if (binding == null) return;
                if (isVisible()) {
                    FileUtils.showConnectionError(getContext());
                }
            }
            // Reached only on the offline paths while the view still exists. Every other path
            // returns before this line.
            binding.progressBar.setVisibility(View.GONE);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        stickerList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_list, container, false);

        binding.nativeAdLayout.setVisibility(View.GONE);
        binding.noRecordLayout.setVisibility(View.GONE);
        binding.noRecordText.setVisibility(View.GONE);
        binding.createNowCard.setVisibility(View.GONE);
        binding.noRecordTitle.setText("");

        binding.swipeRefresh.setColorSchemeResources(
                R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefresh.setOnRefreshListener(this);
        // Must be created before setupPackList, which reads its orientation and attaches it to the
        // pack list.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The retry button hides the offline panel and runs the whole load chain again.
        binding.noInternetBinding.cvTryAgain.setOnClickListener(v -> {
            binding.adsContainer.setVisibility(View.GONE);
            loadCategory();
        });
        // The pack adapter and the preview adapter must exist before loadCategory, whose callbacks
        // call setSettings, setPacks and setItems on them.
        setupPackList();
        setupStickerGrid();
        loadCategory();
        return binding.getRoot();
    }
    /**
     * Builds the two-column grid that shows the promotions. It stays empty until loadPromotions
     * hands it items.
     */
    private void setupStickerGrid() {
        adPreviewAdapter = new AdPreviewAdapter();
        binding.stickersRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));

        binding.stickersRecycler.setNestedScrollingEnabled(false);
        binding.stickersRecycler.setAdapter(adPreviewAdapter);
    }

    /**
     * Fetches only the tray icon of the pack. A successful load hands the file to
     * downloadWithProgress, while a failure only shows a connection error.
     */
    private void downloadPack(final com.dramerio.freefirestickers.l.StickerPack pack) {
        final String drawableApi = "https://stickers.example/upload/";
        String parentUrl = getContext().getFilesDir().getAbsolutePath() + "/.stickers";
        File stickersParent = new File(parentUrl);
        // getName keeps only the last path part, for example ".stickers", which is then used below
        // the library's external private directory.
        String folderName = stickersParent.getName();
        String trayIconName = pack.getTrayIcons().get(0).getImages();
        String trayIconUrl = drawableApi + trayIconName;

        FileLoaderBuilder fileLoader = FileLoader.with(getContext());
        fileLoader.load(trayIconUrl, false);
        fileLoader.fromDirectory(folderName, FileLoader.DIR_EXTERNAL_PRIVATE);

        fileLoader.asFile(new FileRequestListener<File>() {
            @Override
            public void onError(FileLoadRequest request, Throwable throwable) {
                // On error only a message is shown. The progress bar is left as it is.
                if (binding != null && isVisible()) FileUtils.showConnectionError(getContext());
            }

            @Override
            public void onLoad(FileLoadRequest request, FileResponse<File> response) {

                File trayTxtFile = response.getBody();

                // The connection is checked again because it may have dropped while the tray icon
                // was loading.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    downloadWithProgress(pack, trayTxtFile);
                    return;
                }

                if (binding == null) return;

                if (isVisible()) {
                    FileUtils.showConnectionError(getContext());
                }

                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registers a local pack built from the remote one, downloads all its sticker files into
     * .stickers, and adds each file to the pack as it arrives. A modal dialog shows the count
     * until every file is done or one fails.
     */
    @SuppressLint({"SetTextI18n", "StaticFieldLeak"})
    private void downloadWithProgress(com.dramerio.freefirestickers.l.StickerPack remotePack, File trayTxtFile) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.download_progress_view, null);
        dialog.setView(dialogView);

        // getting stickers download progress view
        ProgressBar progressBar = dialogView.findViewById(R.id.progressBarDownload);
        TextView progressText = dialogView.findViewById(R.id.txtFileDownloadInfo);
        int index = 0;

        // Neither the back key nor a touch outside closes the dialog. Only download completion,
        // or a failed file, does.
        dialog.setCancelable(false);
        AlertDialog progressDialog = dialog.create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The tray icon is referenced by a file Uri. Read and write permission on it is granted to
        // the app's own package.
        Uri trayExternalStorageUri = Uri.fromFile(trayTxtFile);
        Log.d(tag, "exists tray icon external uri " + trayExternalStorageUri);
        getContext().grantUriPermission(
                getContext().getPackageName(),
                trayExternalStorageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The premium value is turned into a string by concatenation, so a premium of 1 becomes
        // "1".
        StickerPack stickerPackLocal = new StickerPack("" + remotePack.getPremium(),
                remotePack.getIdentifier(),
                remotePack.getTitle(),
                remotePack.getPublisher(),
                trayExternalStorageUri,
                getResources().getString(R.string.app_email),
                "https://stickers.example/",
                "https://stickers.example/index.php?r=site/privacy",
                "https://stickers.example/index.php?r=site/terms");

        // The pack is registered before any sticker has arrived. onError removes it again if a
        // file fails.
        StickerPackManager.addPack(stickerPackLocal);


        final String drawableApi = "https://stickers.example/upload/";

        // Each URL is the upload base followed by the file name, for example two sticker files
        // give two URLs in the same order as getStickerFiles.
        String stickerImages[] = new String[remotePack.getStickerFiles().size()];
        for (; index < remotePack.getStickerFiles().size(); index++) {
            stickerImages[index] = drawableApi + remotePack.getStickerFiles().get(index).getFileName();
        }

        String parentUrl = getContext().getFilesDir().getAbsolutePath();
        File stickersParent = new File(parentUrl + "/.stickers");

        // When the folder is created, a .nomedia file is placed in the internal files directory,
        // not inside .stickers.
        if (!stickersParent.exists()) {
            if (stickersParent.mkdirs()) {
                Log.d("FolderCreating", "It is Succesful");
                File nomediaFile = new File(parentUrl + "/.nomedia");
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                stickersParent.mkdirs();
            }
        }
        // The .nomedia file is created here whether or not the folder already existed. A failure
        // to create it is only logged.
        File nomediaFile = new File(parentUrl + "/.nomedia");
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The same ".stickers" name as in downloadPack, so the stickers land below the external
        // private directory of the library, beside the tray icon.
        String folderName = stickersParent.getName();
        // The sticker list starts empty and is filled one file at a time by onProgress.
        stickerPackLocal.setStickers(new ArrayList<>());
        // The bar maximum is the file count, so with three files it runs from 0 to 3.
        progressBar.setMax(stickerImages.length);

        MultiFileDownloader stickerGetter = FileLoader.multiFileDownload(getContext());
        stickerGetter.fromDirectory(folderName, FileLoader.DIR_EXTERNAL_PRIVATE);
        stickerGetter.progressListener(new MultiFileDownloadListener() {


            @Override
            public void onError(Exception e, int id) {
                super.onError(e, id);
                // A failed file ends the download: the dialog closes and the unfinished pack is
                // dropped. Files that still arrive after it are ignored below.
                if (!progressDialog.isShowing()) return;
                progressDialog.dismiss();
                // Takes the pack registered above out of the manager's list, so a failed download
                // leaves nothing registered.
                StickerPackManager.getPacks().remove(stickerPackLocal);
                FileUtils.showConnectionError(getContext());
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgress(File file, int progress, int total) {
                // Files that finish after the dialog has closed are ignored, whether it closed on
                // success or on failure.
                if (!progressDialog.isShowing()) return;
                Log.d("onProgress", progress + " >> " + total);
                Log.d("onProgress", "No, it is not available. It is creating.");
                final Uri stickerExternalUri = Uri.fromFile(file);
                Log.d("onProgress", "ExternalUrl: " + stickerExternalUri + " ::::::::");

                getContext().grantUriPermission(
                        getContext().getPackageName(),
                        stickerExternalUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // The file name is taken at index progress - 1, so progress 1 maps to the first
                // sticker file and progress 3 to the third. This pairs each file with a name by
                // its count, not by which request finished.
                stickerPackLocal.addSticker(stickerExternalUri, remotePack.getStickerFiles().get(progress - 1).getFileName(), getContext());

                progressBar.setProgress(progress);
                progressText.setText(String.format(Locale.getDefault(), "%d / %d", progress, total));

                // Besides a failed file, this is the only place that closes the dialog, which
                // cannot be cancelled. At 3 of 3 the dialog closes and the finished pack is opened.
                if (progress >= total) {
                    progressDialog.dismiss();
                    getHomeCallback().handlePackSelection(stickerPackLocal, false);
                }

            }


        });
        stickerGetter.loadMultiple(stickerImages);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the activity state only while the view exists and the fragment is visible.
        if (binding == null || !isVisible()) return;
        getHomeActivity().refreshState();
    }

    /**
     * Requests the packs that match the given query. A response always leads on to loadPromotions,
     * while a failure stops the chain there.
     */
    @SuppressLint("SetText18n")
    private void loadStickers(String ids) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            binding.adsContainer.setVisibility(View.GONE);
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);

            // A new Retrofit service is built on each call.
            StickerApi stickersApi = NetworkClient.createRetrofit().create(StickerApi.class);
            System.out.println("IDS sticks->" + ids);
            stickersApi.searchStickers(ids).enqueue(new retrofit2.Callback<StickerPackList>() {
                @Override
                public void onResponse(retrofit2.Call<StickerPackList> call, Response<StickerPackList> response) {
                    binding.progressBar.setVisibility(View.GONE);
                    // A null body leaves the list empty, and the adapter then receives that empty
                    // list.
                    stickerList.clear();
                    StickerPackList stickerPackList = response.body();
                    if (stickerPackList != null) {
                        stickerList.addAll(stickerPackList.getStickers());
                    }
                    // Promotions are requested only after the pack list has been answered, even if
                    // it was empty.
                    adapter.setPacks(stickerList);
                    loadPromotions();
                }

                @Override
                public void onFailure(retrofit2.Call<StickerPackList> call, Throwable t) {
                    Log.d(tag + "Error", String.valueOf(t.getMessage()));
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // Offline, the offline panel replaces the scroll view.
            if (binding == null) return;
            binding.adsContainer.setVisibility(View.VISIBLE);
            binding.nestedScrollView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Head of the load chain for both the first load and pull-to-refresh.
     */
    @SuppressLint("SetTextI18n")
    private void loadCategory() {
        // The swipe spinner is stopped at once. Progress is shown by the progress bar instead.
        binding.swipeRefresh.setRefreshing(false);
        // With a cached config, ads are reloaded and stickers requested without asking the server
        // again.
        if (appConfig != null) {
            getHomeCallback().reloadAds();
            adapter.setSettings(appConfig);
            loadStickers("Festival Stickers");
            return;
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            binding.adsContainer.setVisibility(View.GONE);
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            StickerApi stickersApi = NetworkClient.createRetrofit().create(StickerApi.class);
            stickersApi.fetchFreeFireStickers().enqueue(new retrofit2.Callback<ConfigResponse>() {
                @Override
                public void onResponse(retrofit2.Call<ConfigResponse> call, Response<ConfigResponse> response) {
                    // A config that arrives after the fragment has left its activity is dropped.
                    if (getActivity() == null) return;
                    binding.progressBar.setVisibility(View.GONE);
                    ConfigResponse configResponse = response.body();
                    // A missing body or result only hides the progress bar. No config is cached
                    // and no stickers are requested.
                    if (configResponse != null && configResponse.getResult() != null) {
                        appConfig = configResponse.getResult();
                        getHomeActivity().setAppConfig(appConfig);
                        // The fetched config is passed to the activity and saved through
                        // SettingsStore before ads and stickers are loaded.
                        SettingsStore settingsStore = new SettingsStore(activity);
                        settingsStore.saveSettingInfo(appConfig);
                        getHomeCallback().reloadAds();
                        adapter.setSettings(appConfig);
                        loadStickers("Festival Stickers");
                        System.out.println("sticker cat id->" + appConfig.getStickerPackIds());
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ConfigResponse> call, Throwable t) {
                    Log.d(tag + "Error", String.valueOf(t.getMessage()));
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            if (binding == null) return;
            binding.adsContainer.setVisibility(View.VISIBLE);
            binding.nestedScrollView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the activity captured in onCreate instead of the fragment's current host, so it is
     * null until onCreate has run.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * A pull-to-refresh reuses the cached config if there is one, so only the stickers and
     * promotions are fetched again.
     */
    @Override
    public void onRefresh() {
        loadCategory();
    }

    /**
     * The cast throws if the fragment is hosted by any other activity type.
     */
    private HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    /**
     * The cast throws if the parent fragment is not a StickerTabsFragment.
     */
    private StickerTabsFragment getHomeCallback() {
        return (StickerTabsFragment) getParentFragment();
    }

    /**
     * Offline, no request is made and the grid keeps its current items.
     */
    private void loadPromotions() {
        binding.swipeRefresh.setRefreshing(false);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            StickerApi stickersApi = NetworkClient.createRetrofit().create(StickerApi.class);
            stickersApi.fetchPromo().enqueue(new retrofit2.Callback<PromotionResponse>() {
                @Override
                public void onResponse(retrofit2.Call<PromotionResponse> call, Response<PromotionResponse> response) {
                    binding.progressBar.setVisibility(View.GONE);
                    PromotionResponse promotionResponse = response.body();
                    if (promotionResponse != null && promotionResponse.getResult() != null) {
                        AppPromotions promotions = promotionResponse.getResult();

                        // Built from up to eight fixed slots of the response, so the list holds
                        // zero to eight items.
                        List<StickerItem2> promotionItemList = new ArrayList<>();

                        // A slot is added only when StringUtils.isEmpty returns false for its title. The
                        // image and link are taken along without a check. All eight slots follow
                        // the same rule.
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion1())) {
                            promotionItemList.add(new StickerItem2(promotions.getTitlePromotion1(), promotions.getImagePromotion1(), promotions.getLinkPromotion1()));
                        }
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion2())) {
                            promotionItemList.add(new StickerItem2(promotions.getTitlePromotion2(), promotions.getImagePromotion2(), promotions.getLinkPromotion2()));
                        }
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion3())) {
                            promotionItemList.add(new StickerItem2(promotions.getTitlePromotion3(), promotions.getImagePromotion3(), promotions.getLinkPromotion3()));
                        }
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion4())) {
                            promotionItemList.add(new StickerItem2(promotions.getTitlePromotion4(), promotions.getImagePromotion4(), promotions.getLinkPromotion4()));
                        }
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion5())) {
                            promotionItemList.add(new StickerItem2(promotions.getTitlePromotion5(), promotions.getImagePromotion5(), promotions.getLinkPromotion5()));
                        }
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion6())) {
                            promotionItemList.add(new StickerItem2(promotions.getTitlePromotion6(), promotions.getImagePromotion6(), promotions.getLinkPromotion6()));
                        }
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion7())) {
                            promotionItemList.add(new StickerItem2(promotions.getTitlePromotion7(), promotions.getImagePromotion7(), promotions.getLinkPromotion7()));
                        }
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion8())) {
                            promotionItemList.add(new StickerItem2(promotions.getTitlePromotion8(), promotions.getImagePromotion8(), promotions.getLinkPromotion8()));
                        }

                        // The order is shuffled on every load. The same shuffled list goes to
                        // HomeActivity.stickerItems and to the preview grid.
                        Collections.shuffle(promotionItemList);
                        // A static field, so the same list is visible from HomeActivity for as
                        // long as nothing replaces it.
                        HomeActivity.stickerItems = promotionItemList;
                        adPreviewAdapter.setItems(promotionItemList);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<PromotionResponse> call, Throwable t) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    // Fits as many preview images per row as the first visible item allows (1 to 5)
    private void adjustColumnCount() {
        int previewSize = getResources()
                .getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // The layout manager is the one attached to adRecycler, so the position and the view
        // holder come from the pack list.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        final StickerPackViewHolder viewHolder = (StickerPackViewHolder) binding.adRecycler
                .findViewHolderForAdapterPosition(firstVisibleItemPosition);
        int max = 1;
        // With no item bound yet, the adapter's column count is left unchanged.
        if (viewHolder != null) {
            final int imagesContainerWidth = viewHolder.previewImages.getMeasuredWidth();
            // For example, a container 400 pixels wide with 64-pixel previews gives 6, which is
            // capped to 5. A container 50 pixels wide gives 0, which is raised to 1.
            max = Math.max(imagesContainerWidth / previewSize, 1);
            max = Math.min(5, max);
            adapter.setColumns(max);
        }
    }

    /**
     * Connects the pack list to the tap listener and the vertical layout manager, and adds a
     * divider between rows.
     */
    private void setupPackList() {
        adapter = new StickerPackListAdapter(getContext(), listener);
        binding.adRecycler.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        binding.adRecycler.addItemDecoration(itemDecoration);

        binding.adRecycler.setLayoutManager(layoutManager);
        binding.adRecycler.setNestedScrollingEnabled(false);
        // The listener is never removed, so the column count is computed again after every layout
        // pass of the list.
        binding.adRecycler.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustColumnCount());
    }

    @Override
    public void onStart() {
        // The adapter exists by now because onCreateView runs before onStart.
        super.onStart();
        // The adapter's notifyDataSetChanged() runs on every start, and again after an OK result for request 200.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than OK, is only passed to the superclass.
        if (requestCode == BaseActivity.ADD_PACK && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }
}
