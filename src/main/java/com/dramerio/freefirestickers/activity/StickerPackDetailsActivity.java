/*
 * Shows one sticker pack as a grid with its author, email, sticker count and tray image, plus
 * buttons to add the pack to WhatsApp or to unlock it by watching an ad. onCreate reads the pack,
 * its remote file list and the ad settings from the launching intent, then builds the grid. For a
 * newly created pack it downloads every sticker file and adds each one to the pack as it arrives.
 * A background StickerPackLoadTask asks StickerPackValidator whether the pack is whitelisted and
 * passes the answer to updateUnlockState, which ad callbacks also call; that method decides which
 * of the add button, unlock button and "already added" text is visible. The shared
 * AppConfig.adCounter counts pack views and triggers an interstitial once it reaches the
 * configured interval.
 */
package com.dramerio.freefirestickers.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.StickerPackValidator;
import com.dramerio.freefirestickers.adapters.StickerImageAdapter;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.binding.PackDetailBaseBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.helpers.FileUtils;
import com.dramerio.freefirestickers.helpers.NetworkUtils;
import com.dramerio.freefirestickers.helpers.PackLoader;
import com.dramerio.freefirestickers.helpers.StickerPackManager;
import com.dramerio.freefirestickers.model.Settings;
import com.dramerio.freefirestickers.l.StickerFile;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.MultiFileDownloader;
import com.krishna.fileloader.listener.MultiFileDownloadListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class StickerPackDetailsActivity extends BaseActivity {

    /**
     * Reassigned in onCreate; the download callbacks and the snackbar helper use it.
     */
    private Context context = this;
    /**
     * Replaced by a fresh task on every onResume, because an AsyncTask can execute only once;
     * onPause cancels whichever task is current.
     */
    private StickerPackDetailsActivity.StickerPackLoadTask loadTask;
    private StickerPack stickerPack;
    private String emptyText = "";
    private StickerImageAdapter adapter;
    /**
     * Read from the intent; true makes onCreate rebuild the pack's stickers by downloading every
     * file.
     */
    private Boolean isNewlyCreated;
    private GridLayoutManager layoutManager;
    /**
     * Starts at 0, so the first layout pass that computes a non-zero column count always applies
     * it.
     */
    private int spanCount;

    /**
     * Which ad fields get filled depends on settings: the Google flag fills rewardedAd (a Google
     * interstitial) and rewardedAdHolder, otherwise the Facebook flag fills interstitialAd.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd rewardedAd;
    /**
     * Supplies the remote sticker file names; onCreate dereferences it without a null check, so
     * the intent must carry it.
     */
    private com.dramerio.freefirestickers.l.StickerPack stickerPackDetail;
    private Settings settings;
    private ApiHelper snackbarHelper;
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAdHolder;

    private PackDetailBaseBinding binding;

    /**
     * Set by a completed unlock ad; lets updateUnlockState show the add button for the pack with
     * id "1" instead of the unlock button.
     */
    private boolean isUnlocked = false;

    private void startInfoActivity(String website, String email, String privacyPolicy, String trayUrl) {
        Intent intent = new Intent(this, StickerPackInfoActivity.class);
        // The pack's name travels under the "sticker_pack_id" key.
        intent.putExtra("sticker_pack_id", stickerPack.getName());
        intent.putExtra("sticker_pack_website", website);
        intent.putExtra("sticker_pack_email", email);
        intent.putExtra("sticker_pack_privacy_policy", privacyPolicy);
        // A pack without a tray image sends no tray icon, and the info screen shows none.
        intent.putExtra("sticker_pack_tray_icon", stickerPack.getTrayImageUri() != null ? stickerPack.getTrayImageUri().toString() : null);
        startActivity(intent);
    }

    /**
     * Column count is the list width divided by the sticker cell size, using integer division: a
     * 1080 px list with 300 px cells gives 3 columns. The listener runs on every layout pass, and
     * setSpanCount ignores unchanged values.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            setSpanCount(binding.stickerList.getWidth() / binding.stickerList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    };

    /**
     * The divider under the header shows only while the list is scrolled away from its top.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDividerVisibility(recyclerView);
        }

        private void updateDividerVisibility(RecyclerView recyclerView) {
            boolean shouldBeVisible = recyclerView.computeVerticalScrollOffset() > 0;
            binding.divider.setVisibility(shouldBeVisible ? View.VISIBLE : View.INVISIBLE);
        }
    };

    /**
     * Acts only on a real change, so repeated layout passes do not rebind every item;
     * notifyDataSetChanged redraws the cells for the new column count.
     */
    private void setSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            layoutManager.setSpanCount(spanCount);
            this.spanCount = spanCount;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a pending check does not keep a finished
     * activity alive; if the activity is gone, the task returns false and skips the UI update.
     */
    static class StickerPackLoadTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerPackDetailsActivity> activityRef;

        StickerPackLoadTask(StickerPackDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... params) {
            StickerPack stickerPack = params[0];
            StickerPackDetailsActivity activity = activityRef.get();
            if (activity == null) return false;
            return StickerPackValidator.isWhitelisted(activity, stickerPack.name, false);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            StickerPackDetailsActivity activity = activityRef.get();
            if (activity == null) return;
            activity.updateUnlockState(isWhitelisted);
        }
    }

    /**
     * A new listener is attached on each call, and the ad is shown only if it has already loaded,
     * so an unloaded ad does nothing. When the user dismisses the ad in unlock mode, the pack is
     * marked unlocked. In interval mode, the counter is reset and the used ad is destroyed and
     * replaced by a newly loaded one for the next interval.
     */
    private void showInterstitialAd(boolean shouldUnlock) {
        if (interstitialAd != null) {

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (shouldUnlock) {
                        isUnlocked = true;
                        // Passes the pack's current published flag; when it is false, the now-true
                        // isUnlocked makes updateUnlockState show the add button.
                        updateUnlockState(stickerPack.isPublished());
                    } else {
                        AppConfig.adCounter = 0;
                        interstitialAd.destroy();
                        interstitialAd = loadFacebookAd(settings);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Handle the error
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Same flow as showInterstitialAd for the Google interstitial, except that the closed ad
     * object is replaced without being destroyed.
     */
    private void showGoogleAd(boolean shouldUnlock) {
        if (rewardedAd != null) {

            rewardedAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    if (shouldUnlock) {
                        isUnlocked = true;
                        updateUnlockState(stickerPack.isPublished());
                    } else{
                        AppConfig.adCounter = 0;
                        rewardedAd = loadGoogleAd(settings);
                    }
                }

            });

            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
            }
        }
    }

    // Counts pack views and shows an ad once the configured interval is reached
    private void checkAdAfterDelay() {

        AppConfig.adCounter++;

        new Handler().postDelayed(() -> {

            if (settings != null && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdInterval())) {

                if ((settings.getGoogleAdsEnabled() != null) && settings.getGoogleAdsEnabled().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getGoogleAdId())) {

                    if (AppConfig.adCounter >=
                            Integer.parseInt(settings.getAdInterval()) ) {
                        showGoogleAd(false);
                    }
                } else if ((settings.getFacebookAdsEnabled() != null) && settings.getFacebookAdsEnabled().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getFacebookAdId())) {

                    if (AppConfig.adCounter >= Integer.parseInt(settings.getAdInterval())) {
                            showInterstitialAd(false);
                    }
                }
            }
        }, 500);
    }

    /**
     * A rewarded AdMob ad unlocks only in onUserEarnedReward, so closing the ad early leaves the
     * pack locked.
     */
    private void showAdMobAd() {
        if (rewardedAdHolder != null) {

            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdClosed() {
                }

                @Override
                public void onRewardedAdOpened() {
                }

                @Override
                public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward) {
                    // User earned reward
                    isUnlocked = true;
                    updateUnlockState(stickerPack.isPublished());
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                }
            };

            if (rewardedAdHolder.isLoaded()) {
                rewardedAdHolder.show(this, adCallback);
            }
        }
    }

    /**
     * Stores the flag on the pack. A whitelisted pack shows only the "already added" text.
     * Otherwise the pack with id "1" shows the unlock button until isUnlocked is set, and every
     * other pack shows the add button. Example: id "1", not whitelisted, isUnlocked false gives
     * the unlock button; after a reward, the same call gives the add button.
     */
    private void updateUnlockState(Boolean isWhitelisted) {
        stickerPack.setPublished(isWhitelisted);
        if (isWhitelisted) {
            binding.addButton.setVisibility(View.GONE);
            binding.unlockButton.setVisibility(View.GONE);
            binding.alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            if (stickerPack.getId().equals("1") && !isUnlocked) {
                binding.unlockButton.setVisibility(View.VISIBLE);
                binding.addButton.setVisibility(View.GONE);
            } else {
                binding.unlockButton.setVisibility(View.GONE);
                binding.addButton.setVisibility(View.VISIBLE);
            }
            binding.alreadyAddedText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that any code running from the base class already sees this
        // activity as its context.
        context = this;
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.sticker_pack_details);

        snackbarHelper = new ApiHelper(context);

        // getExtras() must be non-null; a missing key reads as false.
        isNewlyCreated = getIntent().getExtras().getBoolean("isNewlyCreated");
        getIntent().getBooleanExtra("show_up_button", false);
        stickerPackDetail  = getIntent().getParcelableExtra("sticker_pack_detail");

        stickerPack = StickerPackManager.parseStickerPack(getIntent().getStringExtra("sticker_pack"), this);

        settings = getIntent().getParcelableExtra("setting");

        // At most one ad network is loaded, and Google takes precedence when its flag is "1".
        if (settings != null) {

            if ((settings.getGoogleAdsEnabled() != null) && settings.getGoogleAdsEnabled().equals("1")) {

                rewardedAd =  loadGoogleAd(settings);
                rewardedAdHolder = loadRewardedAd(settings);

            } else if ((settings.getFacebookAdsEnabled() != null) && settings.getFacebookAdsEnabled().equals("1")) {

                interstitialAd = loadFacebookAd(settings);

            }
        }

        // The remote file list drives the download URLs, the progress bar maximum and the count in
        // the size text.
        ArrayList<StickerFile> stickerFiles = stickerPackDetail.getStickerFiles();

        // Progress and action views start hidden
        binding.progressContainer.setVisibility(View.GONE);
        binding.addButton.setVisibility(View.GONE);
        binding.unlockButton.setVisibility(View.GONE);

        // Starts with one column; the global layout listener corrects this once the list has a
        // width.
        layoutManager = new GridLayoutManager(this, 1);
        binding.stickerList.setLayoutManager(layoutManager);
        binding.stickerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        binding.stickerList.addOnScrollListener(scrollListener);

        if (adapter == null) {
            // The adapter holds the same StickerPack instance, so stickers added during the
            // download appear after notifyDataSetChanged.
            adapter = new StickerImageAdapter(getLayoutInflater(),
                    R.drawable.sticker_error,
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                    stickerPack);
            binding.stickerList.setAdapter(adapter);
        }

        binding.authorText.setText(stickerPack.getAuthor());
        binding.emailText.setText(String.format("%s %s", getString(R.string.flower_sybmbol), stickerPack.getEmail()));
        // The count comes from the remote file list, not from the stickers currently in the pack.
        binding.packSizeText.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.flower_sybmbol), stickerFiles.size(), getString(R.string.stickers)));
        Uri trayImageUri = stickerPack.getTrayImageUri();
        if (trayImageUri != null) {
            // Fresco builds the tray image controller with autoplay so that animated tray images
            // animate.
            com.facebook.drawee.controller.AbstractDraweeControllerBuilder controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setUri(trayImageUri);
            controller.setAutoPlayAnimations(true);
            binding.trayImage.setController(controller.build());
        } else {
            binding.trayImage.setImageResource(R.drawable.sticker_error);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_sticker_pack_details_multiple_pack);
        }

        binding.addButton.setOnClickListener(v -> {
            // WhatsApp packs need at least three stickers; with fewer, a dialog explains this and
            // nothing is sent.
            if (stickerPack.getStickers().size() >= 3) {
                addStickerPackToWhatsApp(stickerPack, false);
            } else {
                AlertDialog builder1 = new AlertDialog.Builder(StickerPackDetailsActivity.this)
                        .setNegativeButton(getResources().getString(R.string.ok), (dialog, id) -> dialog.dismiss()).create();
                builder1.setTitle(getResources().getString(R.string.invalid_action));
                builder1.setMessage(getResources().getString(R.string.invalid_3_stickers));
                builder1.show();
            }
        });

        // Tries the loaded ads in a fixed order: rewarded AdMob, then the Google interstitial,
        // then the Facebook interstitial. The first loaded one is shown; if none is loaded, a
        // snackbar appears and the pack stays locked.
        binding.unlockButton.setOnClickListener(v -> {
            if (rewardedAdHolder != null && rewardedAdHolder.isLoaded()) {
                showAdMobAd();
            } else if (rewardedAd != null && rewardedAd.isLoaded()) {
                Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                showGoogleAd(true);
            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                Log.d("TAG", "The Google ad wasn't loaded yet.");
                showInterstitialAd(true);
            } else {
                Log.d("TAG", "There is no ad loaded yet.");
                snackbarHelper.showSnackbar(binding.rootLayout, context.getString(R.string.can_not_unlock_sticker));
            }
        });

        // URLs keep the same index order as stickerFiles, which onProgress relies on to look up
        // names.
        String[] urls = new String[stickerFiles.size()];
        for (int i = 0; i < stickerFiles.size(); i++) {
            urls[i] = "https://cdn.example/upload/" + stickerFiles.get(i).getFileName();
        }

        String rootPath = getFilesDir().getAbsolutePath();

        String wastickerDirectory = rootPath + "/.stickers";
        File wastickerDir = new File(wastickerDirectory);
        // The .nomedia file is created right after a successful mkdirs, and the later existence
        // check covers the case where the directory already existed.
        if (!wastickerDir.exists()) {
            if (wastickerDir.mkdirs()) {
                Log.d("FolderCreating", "It is Succesful");
                File noMediaFile = new File(rootPath + "/" + ".nomedia");
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                wastickerDir.mkdirs();
            }
        }
        File noMediaFile = new File(rootPath + "/" + ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Only the directory name is handed to FileLoader, which resolves it against
        // DIR_EXTERNAL_PRIVATE.
        String stickerDir = wastickerDir.getName();

        if (isNewlyCreated) {

            if (NetworkUtils.isNetworkAvailable(this)) {

                binding.downloadOverlay.setVisibility(View.VISIBLE);
                binding.progressContainer.setVisibility(View.VISIBLE);

                // Clears the parsed stickers so the downloaded files rebuild the list without
                // duplicates.
                stickerPack.setStickers(new ArrayList<>());

                binding.progressLayout.progressBar.setMax(stickerFiles.size());
                MultiFileDownloader fileDownloader = FileLoader.multiFileDownload(context);

                fileDownloader.fromDirectory(stickerDir, FileLoader.DIR_EXTERNAL_PRIVATE);
                fileDownloader.progressListener(new MultiFileDownloadListener() {

                    // On a download error the overlay is removed, leaving whatever stickers have
                    // arrived so far.
                    @Override
                    public void onError(Exception e, int progress) {
                        super.onError(e, progress);
                        binding.downloadOverlay.setVisibility(View.GONE);
                        binding.progressContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onProgress(File outputFile, int progress, int total) {

                        Log.d("onProgress", progress + " >> " + total);

                        if (isNewlyCreated) {

                            Log.d("onProgress", "No, it is not available. It is creating.");

                            Uri externalUrl = Uri.fromFile(outputFile);
                            Log.d("onProgress", "ExternalUrl: " + externalUrl + " ::::::::");

                            context.grantUriPermission(context.getPackageName(), externalUrl, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            // progress counts completed files starting from 1, so the name comes
                            // from index progress-1: the second completed file takes
                            // stickerFiles[1]. Files and names are paired purely by position.
                            stickerPack.addSticker(externalUrl, stickerFiles.get(progress-1).getFileName(), context);

                            binding.progressLayout.progressBar.setProgress(progress);
                            binding.progressLayout.downloadInfoText.setText(String.format(Locale.getDefault(), "%d / %d", progress, total));

                            // The overlay goes away when the last file reports progress equal to
                            // total.
                            if (progress >= total) {
                                binding.downloadOverlay.setVisibility(View.GONE);
                                binding.progressContainer.setVisibility(View.GONE);
                            }

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Log.d("isNewlyCreated", "Yes, it is  available. no need creating.");
                        }
                    }

                });

                fileDownloader.loadMultiple(urls);


            } else {

                // Without a network, the pack keeps the stickers it was parsed with.
                FileUtils.showConnectionError(getApplicationContext());

                binding.downloadOverlay.setVisibility(View.GONE);
                binding.progressContainer.setVisibility(View.GONE);

            }
        }else{

            binding.downloadOverlay.setVisibility(View.GONE);
            binding.progressContainer.setVisibility(View.GONE);

        }

        // The first whitelist check; onResume starts another one.
        loadTask = new StickerPackDetailsActivity.StickerPackLoadTask(this);
        loadTask.execute(stickerPack);

        loadBannerAd(binding.adContainer, settings);

        // Each creation of this screen counts as one view toward the ad interval.
        checkAdAfterDelay();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Destroys the Facebook ad and releases PackLoader's queue for this activity.
        runOnUiThread(() -> {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }

            PackLoader.release(StickerPackManager.getQueue(), this);
        });

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            // Without settings, the info item falls through to the default handling.
            if (settings != null) {
                startInfoActivity(settings.getWebsite(),
                        settings.getEmail(),
                        settings.getPrivacyPolicy(),
                        emptyText);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        runOnUiThread(() -> {
            PackLoader.release(StickerPackManager.getQueue(), this);

            if (loadTask != null && !loadTask.isCancelled()) {
                // cancel(true) may interrupt the background check, and a cancelled AsyncTask skips
                // onPostExecute, so a paused screen gets no state update.
                loadTask.cancel(true);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        runOnUiThread(() -> {
            // The queue is released before the new whitelist check, so the check reflects any
            // change made while the screen was paused.
            PackLoader.release(StickerPackManager.getQueue(), this);

            loadTask = new StickerPackDetailsActivity.StickerPackLoadTask(this);
            loadTask.execute(stickerPack);
        });

    }

}
