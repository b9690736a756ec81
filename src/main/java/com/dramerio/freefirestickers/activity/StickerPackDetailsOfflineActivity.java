/*
 * Shows one sticker pack bundled with the app: header text, tray icon, a grid of its stickers, and
 * buttons to add or unlock it. A background StickerPackLoadTask checks whether the pack is already
 * added and hands the result to updateUnlockState, which picks the visible button or label. Ads
 * come from either Google or Facebook, chosen once in onCreate from the stored settings. The
 * unlock button and the delayed scheduleAdCheck both go through the show methods, whose close
 * callbacks either unlock the pack or reset the static open counter and load a new ad. The info
 * menu item forwards settings values to StickerPackInfoActivity.
 */
package com.dramerio.freefirestickers.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.StickerPackValidator;
import com.dramerio.freefirestickers.adapters.sticker.StickerImageAdapter;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.base.offlineSticker.OfflineStickerRepository;
import com.dramerio.freefirestickers.binding.PackDetailBaseBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.NetworkUtils;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.l.AppConfig;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class StickerPackDetailsOfflineActivity extends BaseActivity {
    /**
     * Holds a Google interstitial, loaded in onCreate when Google ads are enabled and replaced in
     * showRewardedAd after each close that was not for an unlock.
     */
    private com.google.android.gms.ads.InterstitialAd rewardedAd;
    /**
     * Google rewarded ad, loaded alongside rewardedAd in onCreate; it is the first choice when the
     * unlock button is tapped online.
     */
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedInterstitialAd;
    /**
     * Set true once an unlock ad finishes or the device is offline; it lasts only for this
     * activity instance and only matters for the pack whose id is "1".
     */
    private boolean unlocked = false;
    private GridLayoutManager layoutManager;
    private PackDetailBaseBinding binding;
    private AppConfig packConfig;
    private StickerImageAdapter adapter;
    private StickerPack stickerPack;
    private ApiHelper messageHelper;
    private StickerPackLoadTask loadTask = null;
    /**
     * Facebook interstitial, loaded only when Google ads are off and Facebook ads are on;
     * destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;


    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Columns are the recycler width divided by the sticker image size, rounded down by
            // integer division: a 1080 px wide grid with 240 px images gives 4. The listener fires
            // on every layout pass, so setColumnCount ignores unchanged values.
            setColumnCount(binding.packRecycler.getWidth() / binding.packRecycler.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private void updateDividerVisibility(RecyclerView recyclerView) {
            // Any scroll offset above zero shows the divider under the header; at the very top it
            // becomes INVISIBLE, which keeps its space so the layout does not jump.
            boolean show = recyclerView.computeVerticalScrollOffset() > 0;
            binding.divider.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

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
    };

    /**
     * Builds the intent read by StickerPackInfoActivity, so the extra keys must match the ones it
     * reads; the pack name, not its id, goes under "sticker_pack_id".
     */
    private void openInfoActivity(String websiteUrl, String mail, String privacyPolicy, String ImageUri) {
        Intent intent = new Intent(this, StickerPackInfoActivity.class);

        intent.putExtra("sticker_pack_id", stickerPack.getName());
        intent.putExtra("sticker_pack_website", websiteUrl);
        intent.putExtra("sticker_pack_email", mail);
        intent.putExtra("sticker_pack_privacy_policy", privacyPolicy);
        intent.putExtra("sticker_pack_tray_icon", ImageUri);

        startActivity(intent);

    }

    private void setColumnCount(int columnCount) {

        // columnCount starts at 0, so a zero result from an unmeasured grid (width 0) is skipped
        // rather than passed to setSpanCount; only a changed count touches the layout.
        if (this.columnCount != columnCount) {
            layoutManager.setSpanCount(columnCount);

            this.columnCount = columnCount;
            if (adapter != null) {
                // Existing cells were sized for the old column count, so the adapter must rebind
                // them.
                adapter.notifyDataSetChanged();
            }
        }
    }

    private int columnCount;


    private void showInterstitialAd(boolean unlockAfterClick) {
        if (interstitialAd != null) {
            // A new listener replaces any earlier one on each call, so the unlockAfterClick flag
            // of the latest call decides what dismissal does.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After an ad shown for an unlock, closing it unlocks the pack; after a
                    // threshold ad, the shared open counter goes back to 0 and the spent
                    // interstitial is freed and replaced with a freshly loaded one.
                    if (unlockAfterClick) {
                        unlocked = true;
                        updateUnlockState(stickerPack.isPublished());
                    } else {
                        com.dramerio.freefirestickers.helpers.AppConfig.gridColumns = 0;
                        interstitialAd.destroy();
                        interstitialAd = loadFacebookInterstitial(packConfig);
                    }

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });


            // If the ad has not loaded, nothing is shown and the listener never fires, so neither
            // the unlock nor the counter reset happens.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }

        }

    }

    /**
     * Same split as showInterstitialAd, driven from onAdClosed() of this callback: unlock, or reset
     * the counter and load again.
     */
    private void showRewardedAd(boolean unlockAfterClick) {
        if (rewardedAd != null) {
            rewardedAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    if (unlockAfterClick) {
                        unlocked = true;
                        updateUnlockState(stickerPack.isPublished());
                    } else {
                        com.dramerio.freefirestickers.helpers.AppConfig.gridColumns = 0;
                        rewardedAd = loadAdmobInterstitial(packConfig);
                    }


                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
            }
        }
    }

    // Counts opened packs and shows an interstitial once the configured threshold is reached.
    private void scheduleAdCheck() {
        // The counter is static, so it builds up across every opening of this screen. Example with
        // a threshold of "3": the third open shows an ad; if that ad is not loaded the counter
        // stays at 3 and the next open tries again, and only closing the ad resets it to 0.
        com.dramerio.freefirestickers.helpers.AppConfig.gridColumns++;
        // The check runs 500 ms later on the thread that created the Handler, here the main thread
        // since onCreate calls this.
        new Handler().postDelayed(() -> {
            // Google takes priority: Facebook is only tried when the Google flag is not "1" or the
            // Google interstitial id is empty. The threshold string must parse as an integer for
            // Integer.parseInt.
            if (packConfig != null && org.apache.commons.lang3.StringUtils.isNotEmpty(packConfig.getShowInterstitialOnClicked())) {
                if (packConfig.getStickerGoogleAdEnable() != null &&
                        packConfig.getStickerGoogleAdEnable().equals("1") &&
                        org.apache.commons.lang3.StringUtils.isNotEmpty(packConfig.getAdsGoogleInterstitialIdAndroid())) {
                    if (com.dramerio.freefirestickers.helpers.AppConfig.gridColumns >= Integer.parseInt(packConfig.getShowInterstitialOnClicked())) {
                        showRewardedAd(false);
                    }
                } else if (packConfig.getStickerFbAdEnable() != null && packConfig.getStickerFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(packConfig.getAdsFacebookInterstitialIdAndroid())) {
                    if (com.dramerio.freefirestickers.helpers.AppConfig.gridColumns >= Integer.parseInt(packConfig.getShowInterstitialOnClicked())) {
                        showInterstitialAd(false);
                    }
                }
            }
        }, 500);
    }

    /**
     * Only onUserEarnedReward() of this callback unlocks the pack; the other callbacks do nothing, so the pack
     * stays locked through them. If isLoaded() is false, nothing is shown.
     */
    private void showRewardedInterstitialAd() {
        if (rewardedInterstitialAd != null) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {

                @Override
                public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardedAdItem) {
                    unlocked = true;
                    updateUnlockState(stickerPack.isPublished());

                }

                @Override
                public void onRewardedAdClosed() {

                }

                @Override
                public void onRewardedAdFailedToShow(int i) {

                }

                @Override
                public void onRewardedAdOpened() {

                }
            };
            if (rewardedInterstitialAd.isLoaded()) {
                rewardedInterstitialAd.show(this, adCallback);

            }
        }

    }


    /**
     * Records the added state on the pack and shows either the added label or one action button.
     * Example: pack id "1", not added and not unlocked shows the bottom unlock button; after an
     * unlock, or for any other id, the top add button shows instead.
     */
    private void updateUnlockState(Boolean isAdded) {
        stickerPack.setPublished(isAdded);

        if (isAdded) {
            binding.adTopLayout.setVisibility(View.GONE);
            binding.adBottomLayout.setVisibility(View.GONE);
            binding.addedText.setVisibility(View.VISIBLE);
        } else {
            if (stickerPack.getId().equals("1") && !unlocked) {
                binding.adBottomLayout.setVisibility(View.VISIBLE);
                binding.adTopLayout.setVisibility(View.GONE);
            } else {
                binding.adBottomLayout.setVisibility(View.GONE);
                binding.adTopLayout.setVisibility(View.VISIBLE);
            }
            binding.addedText.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.sticker_pack_details);
        messageHelper = new ApiHelper(this);
        // Settings may be null; then no ads are loaded, the info menu item falls through to the
        // superclass, and scheduleAdCheck skips its check.
        packConfig = new SettingsStore(this).getSettingInfo();

        // The caller must pass the pack as a Parcelable under "sticker_pack"; almost every later
        // step dereferences it.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        if (packConfig != null) {

            // Only one ad network is prepared: Google gets both an interstitial and a rewarded ad,
            // Facebook only an interstitial.
            if (packConfig.getStickerGoogleAdEnable() != null && packConfig.getStickerGoogleAdEnable().equals("1")) {

                rewardedAd = loadAdmobInterstitial(packConfig);

                rewardedInterstitialAd = loadRewardedAd(packConfig);
            } else if (packConfig.getStickerFbAdEnable() != null && packConfig.getStickerFbAdEnable().equals("1")) {
                interstitialAd = loadFacebookInterstitial(packConfig);
            }

        }
        // All action views start hidden; updateUnlockState reveals the right one once the load
        // task reports.
        binding.progressBar.setVisibility(View.GONE);
        binding.whatsappLayout.setVisibility(View.GONE);
        binding.adTopLayout.setVisibility(View.GONE);
        binding.adBottomLayout.setVisibility(View.GONE);

        // Starts with one column; the global layout listener sets the real count once the grid has
        // a width.
        layoutManager = new GridLayoutManager(this, 1);
        binding.packRecycler.setLayoutManager(layoutManager);
        binding.packRecycler.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        binding.packRecycler.addOnScrollListener(scrollListener);

        if (adapter == null) {
            adapter = new StickerImageAdapter(getLayoutInflater(), R.drawable.sticker_error,
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                    stickerPack);
            binding.packRecycler.setAdapter(adapter);
        }


        binding.packNameText.setText(stickerPack.getName());
        binding.authorText.setText(String.format("%s %s", getString(R.string.flower_sybmbol), stickerPack.getEmail()));
        binding.totalSizeText.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.flower_sybmbol), stickerPack.getStickers().size(), getString(R.string.stickers)));
        // A null URI means no tray image could be resolved, so the error drawable is shown;
        // otherwise Fresco loads the image and plays it if it is animated.
        Uri uri = OfflineStickerRepository.resolveTrayImageUri(stickerPack.name, stickerPack.trayImageName);
        if (uri != null) {
            com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(uri);
            controllerBuilder.setAutoPlayAnimations(true);
            binding.trayImage.setController(controllerBuilder.build());
        } else {
            binding.trayImage.setImageResource(R.drawable.sticker_error);
        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_sticker_pack_details_multiple_pack);
        }
        binding.adTopLayout.setOnClickListener(v -> {
            // Packs with fewer than three stickers are refused with a dialog instead of going to
            // the add flow.
            if (stickerPack.getStickers().size() >= 3) {
                addStickerPackToWhatsApp(stickerPack, true);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss()).create();
                alertDialog.setTitle(getResources().getString(R.string.invalid_action));
                alertDialog.setMessage(getResources().getString(R.string.invalid_3_stickers));
                alertDialog.show();
            }
        });
        binding.adBottomLayout.setOnClickListener(v -> {
            // Unlock order: an offline device unlocks at once, since no ad can be fetched; online,
            // the rewarded ad is tried first, then the Google interstitial, then the Facebook one,
            // and with none loaded a snackbar says the pack cannot be unlocked.
            if (!NetworkUtils.isConnected(this)) {
                unlocked = true;
                updateUnlockState(stickerPack.isPublished());
            } else if (rewardedInterstitialAd != null && rewardedInterstitialAd.isLoaded()) {
                showRewardedInterstitialAd();

            } else if (rewardedAd != null && rewardedAd.isLoaded()) {
                Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                showRewardedAd(true);

            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                Log.d("TAG", "The Google ad wasn't loaded yet.");
                showInterstitialAd(true);
            } else {
                Log.d("TAG", "There is no ad loaded yet.");
                messageHelper.showSnackbar(binding.buttonLayout, getString(R.string.can_not_unlock_sticker));
            }
        });


        // The added check runs here and again on every onResume.
        loadTask = new StickerPackLoadTask(this);
        loadTask.execute(stickerPack);
        loadStickerBanner(binding.adLayout, packConfig);
        // Each opening of this screen counts once toward the interstitial threshold.
        scheduleAdCheck();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Frees the current Facebook interstitial, which showInterstitialAd may have replaced
        // since onCreate.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_info) {



            // Without settings the item is not consumed here and goes on to the superclass
            // handler.
            if (packConfig != null) {

                String shareWebsiteUrl = packConfig.getShareWebsiteUrl();
                String feedbackEmail = packConfig.getFeedbackEmail();
                String privacyPolicy = packConfig.getPrivacyPolicy();
                openInfoActivity(shareWebsiteUrl, feedbackEmail, privacyPolicy,
                        OfflineStickerRepository.resolveTrayImageUri(stickerPack.name, stickerPack.trayImageName).toString());
                return true;
            }
        }

        return super.onOptionsItemSelected(item);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops a pending check; AsyncTask then calls onCancelled instead of
        // onPostExecute, so no view update arrives while paused.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the added state on every return to the foreground, so a change made while
        // paused shows up.
        loadTask = new StickerPackLoadTask(this);
        loadTask.execute(stickerPack);
    }

    /**
     * Static and holding only a weak reference, so a running check does not keep a finished
     * activity in memory.
     */
    static class StickerPackLoadTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerPackDetailsOfflineActivity> activityWeakReference;

        StickerPackLoadTask(StickerPackDetailsOfflineActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... params) {
            StickerPack stickerPack = params[0];
            StickerPackDetailsOfflineActivity activity = activityWeakReference.get();
            if (activity == null) {
                // With the activity gone there is no Context for the check; false is returned and
                // onPostExecute finds no activity to update.
                return false;
            }

            // Runs off the main thread; the check is keyed by the pack name, not its id.
            return StickerPackValidator.isWhitelisted(activity, stickerPack.name, true);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            StickerPackDetailsOfflineActivity activity = activityWeakReference.get();
            if (activity != null) {
                // Runs on the main thread, so views can be updated; a true result shows the added
                // label.
                activity.updateUnlockState(isWhitelisted);
            }


        }
    }

}
