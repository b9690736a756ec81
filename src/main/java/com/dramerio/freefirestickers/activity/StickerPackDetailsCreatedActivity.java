/*
 * Shows one user-created sticker pack: a grid of its stickers, header text, and action layouts
 * whose visibility depends on whether the pack is already whitelisted and whether an ad has been
 * watched. onCreate swaps the passed pack for the instance StickerPackManager holds and loads ads
 * based on the stored config. It then wires the grid, menu and click handlers and starts
 * PackDetailsLoadTask, whose result goes to updateUnlockState. Adding a sticker runs the crop
 * screen, then EditImageActivity, then addSticker and a restart of this activity. The pack list is
 * saved through PackLoader on pause, resume and destroy.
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
import com.dramerio.freefirestickers.activity.imageeditor.EditImageActivity;
import com.dramerio.freefirestickers.adapters.StickerImageAdapter;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.binding.PackDetailBaseBinding;
import com.dramerio.freefirestickers.helpers.FileUriHelper;
import com.dramerio.freefirestickers.helpers.PackLoader;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.StickerPackManager;
import com.dramerio.freefirestickers.helpers.ToastHelper;
import com.dramerio.freefirestickers.l.AppConfig;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class StickerPackDetailsCreatedActivity extends BaseActivity {

    /**
     * Stays empty; it is only handed to openPackInfo as its url argument from the info menu item.
     */
    private String placeholderText = "";
    private GridLayoutManager gridLayoutManager;
    /**
     * Last column count applied to the grid, starting at 0; updateSpanCount compares against it so
     * repeated layout passes at the same width don't rebind the adapter.
     */
    private int spanCount;
    private StickerPack stickerPack;
    private AppConfig adConfig;
    private PackDetailsLoadTask loadTask;
    private StickerImageAdapter stickerAdapter;
    /**
     * Reassigned to this again in onCreate; the helpers and the snackbar and string lookups use it
     * as their Context.
     */
    private Context context = this;
    private ApiHelper toastHelper;
    /**
     * onCreate creates ad objects for one network only: the two Google ones when the Google flag
     * is "1", otherwise the Facebook interstitial when its flag is "1". The rest stay null, so
     * every use checks for null first.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd rewardedInterstitialAd;
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    private PackDetailBaseBinding binding;
    /**
     * Set to true only by ad callbacks after the user watched an ad from the unlock button;
     * updateUnlockState reads it to move pack "1" from the bottom layout to the top one.
     */
    private boolean unlocked = false;
    /**
     * Runs on every global layout pass and fits as many whole image cells as the width allows,
     * e.g. a 1080 px recycler with 240 px images gives 1080 / 240 = 4 columns (integer division
     * drops the 0.5).
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateSpanCount(binding.packRecycler.getWidth() / binding.packRecycler.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    };
    /**
     * Shows the divider only while the list is scrolled away from its top; both callbacks run the
     * same check so flings and drags are both covered.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private void updateDividerVisibility(RecyclerView recyclerView) {
            boolean isScrolled = recyclerView.computeVerticalScrollOffset() > 0;
            binding.divider.setVisibility(isScrolled ? View.VISIBLE : View.INVISIBLE);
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
     * The pack name goes in as the id extra, and the tray icon is sent as a string, or null when
     * the pack has none.
     */
    private void openPackInfo(String shareWebsiteUrl, String feedbackEmail, String privacyPolicy, String url) {
        Intent intent = new Intent(this, StickerPackInfoActivity.class);
        intent.putExtra("sticker_pack_id", stickerPack.getName());
        intent.putExtra("sticker_pack_website", shareWebsiteUrl);
        intent.putExtra("sticker_pack_email", feedbackEmail);
        intent.putExtra("sticker_pack_privacy_policy", privacyPolicy);
        intent.putExtra("sticker_pack_tray_icon", stickerPack.getTrayImageUri() != null ? stickerPack.getTrayImageUri().toString() : null);
        startActivity(intent);
    }

    /**
     * Acts only when the count changes, then rebinds every item so cells pick up the new column
     * width.
     */
    private void updateSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            this.spanCount = spanCount;
            this.gridLayoutManager.setSpanCount(spanCount);
            if (this.stickerAdapter != null) {
                this.stickerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The flag decides what dismissal does. True comes from the unlock button and marks the pack
     * unlocked. False comes from scheduleAdCheck and resets the shared counter, then destroys the
     * ad and loads a fresh one for the next threshold.
     */
    private void showInterstitialAd(boolean resultCode) {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Ad dismissed callback
                    if (resultCode) {
                        unlocked = true;
                        updateUnlockState(stickerPack.isPublished());
                    } else {
                        com.dramerio.freefirestickers.helpers.AppConfig.adClickCount = 0;
                        interstitialAd.destroy();
                        interstitialAd = loadFacebookInterstitial(adConfig);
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
            // When the ad hasn't finished loading, nothing is shown and the counter is not reset,
            // so scheduleAdCheck tries again on a later opening.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * AdMob version of showInterstitialAd with the same meaning for the flag; on the false path it
     * loads a fresh ad without destroying the old one.
     */
    private void showRewardedInterstitialAd(boolean rewardedInterstitialAdDismissed) {
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    if (rewardedInterstitialAdDismissed) {
                        unlocked = true;
                        updateUnlockState(stickerPack.isPublished());
                    } else {
                        com.dramerio.freefirestickers.helpers.AppConfig.adClickCount = 0;
                        rewardedInterstitialAd = loadAdmobInterstitial(adConfig);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            if (rewardedInterstitialAd.isLoaded()) {
                rewardedInterstitialAd.show();
            }
        }
    }

    // Counts screen openings and shows an interstitial once the configured threshold is reached
    private void scheduleAdCheck() {
        // The counter is static in helpers.AppConfig, so it keeps counting across screen openings until an
        // ad is shown with false.
        com.dramerio.freefirestickers.helpers.AppConfig.adClickCount++;
        // The 500 ms delay runs the check after onCreate returns. Google wins when both networks
        // are enabled. Example: with a threshold of "3", the third opening has count 3 >= 3 and
        // shows the ad with false, and closing it sets the count back to 0.
        new Handler().postDelayed(() -> {
            if (this.adConfig != null && org.apache.commons.lang3.StringUtils.isNotEmpty(adConfig.getShowInterstitialOnClicked())) {
                if (adConfig.getStickerGoogleAdEnable() != null && adConfig.getStickerGoogleAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(adConfig.getAdsGoogleInterstitialIdAndroid())) {
                    if (com.dramerio.freefirestickers.helpers.AppConfig.adClickCount >= Integer.parseInt(adConfig.getShowInterstitialOnClicked())) {
                        showRewardedInterstitialAd(false);
                    }
                } else if (adConfig.getStickerFbAdEnable() != null && adConfig.getStickerFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(adConfig.getAdsFacebookInterstitialIdAndroid())) {
                    if (com.dramerio.freefirestickers.helpers.AppConfig.adClickCount >= Integer.parseInt(adConfig.getShowInterstitialOnClicked())) {
                        showInterstitialAd(false);
                    }
                }
            }
        }, 500);
    }

    /**
     * Unlocks only in onUserEarnedReward, so closing the rewarded ad before the reward leaves the
     * pack locked; nothing happens if the ad isn't loaded.
     */
    private void showRewardedAd() {
        if (rewardedAd != null) {
            RewardedAdCallback callback = new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(final com.google.android.gms.ads.rewarded.RewardItem pRewardItem) {
                    unlocked = true;
                    updateUnlockState(stickerPack.isPublished());
                }

                @Override
                public void onRewardedAdFailedToShow(int i) {
                }

                @Override
                public void onRewardedAdClosed() {
                }

                @Override
                public void onRewardedAdOpened() {

                }
            };
            if (rewardedAd.isLoaded()) {
                rewardedAd.show(this,callback);
            }
        }
    }

    /**
     * Writes the flag into the pack first, then picks one layout. Published packs hide both ad
     * layouts and show addedText. Otherwise pack "1" shows the bottom layout until unlocked
     * becomes true, and any other pack, or an unlocked pack "1", shows the top layout. Ad
     * callbacks pass the pack's current published value, so they change only the unlocked branch.
     */
    private void updateUnlockState(Boolean isAlreadyUnlocked) {
        this.stickerPack.setPublished(isAlreadyUnlocked);
        if (isAlreadyUnlocked) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop goes on to EditImageActivity under request code 5555.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Read before the result check, so it's available for the success branch that follows.
            CropImageView.CropResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Intent intent = new Intent(this, EditImageActivity.class);
                intent.putExtra("data", resultUri.toString());
                intent.putExtra("sticker_pack", stickerPack.getName());
                startActivityForResult(intent, 5555);
            }
        } else if (resultCode == RESULT_OK && requestCode == 5555) {
            // The editor returns a file path. It is turned into a Uri through FileUriHelper and
            // added to the pack, then the activity restarts with its own intent so onCreate
            // rebuilds the grid and sticker count from the updated pack.
            String imagePath = data.getStringExtra("imagePath");
            Uri uri = FileUriHelper.resolveUri(Uri.fromFile(new File(imagePath)), context);
            stickerPack.addSticker(uri, "1", context);
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.context = this;
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.sticker_pack_details);
        this.toastHelper = new ApiHelper(context);
        adConfig = new SettingsStore(this).getSettingInfo();
        // The parceled pack is used only for its name; the next line replaces it with the instance
        // StickerPackManager returns, which later setPublished and addSticker calls act on and
        // getPacks hands to PackLoader.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        stickerPack = StickerPackManager.findPackWithContext(stickerPack.getName(), this);


        // Google ads take priority; Facebook is loaded only when the Google flag isn't "1".
        if (adConfig != null) {
            if (adConfig.getStickerGoogleAdEnable() != null && adConfig.getStickerGoogleAdEnable().equals("1")) {
                rewardedInterstitialAd = loadAdmobInterstitial(adConfig);
                rewardedAd = loadRewardedAd(adConfig);
            } else if (adConfig.getStickerFbAdEnable() != null && adConfig.getStickerFbAdEnable().equals("1")) {
                interstitialAd = loadFacebookInterstitial(adConfig);
            }
        }
        // All action layouts start hidden; updateUnlockState shows the right one once
        // PackDetailsLoadTask finishes.
        binding.whatsappLayout.setVisibility(View.GONE);
        binding.adTopLayout.setVisibility(View.GONE);
        binding.adBottomLayout.setVisibility(View.GONE);

        // One column is only a starting value; layoutListener sets the real count after the first
        // layout pass.
        this.gridLayoutManager = new GridLayoutManager(this, 1);
        binding.packRecycler.setLayoutManager(this.gridLayoutManager);
        binding.packRecycler.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        binding.packRecycler.addOnScrollListener(this.scrollListener);
        if (stickerAdapter == null) {
            this.stickerAdapter = new StickerImageAdapter(
                    getLayoutInflater(),
                    R.drawable.sticker_error,
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                    stickerPack);
            binding.packRecycler.setAdapter(stickerAdapter);
        }

        // The header shows getAuthor in the name field and getEmail in the author field, each
        // after the flower symbol in the second case.
        binding.packNameText.setText(stickerPack.getAuthor());
        binding.authorText.setText(String.format("%s %s", getString(R.string.flower_sybmbol), stickerPack.getEmail()));
        // Reads like "<symbol> 12 <stickers>" for a pack of 12, formatted with the device locale.
        binding.totalSizeText.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.flower_sybmbol), stickerPack.getStickers().size(), getString(R.string.stickers)));
        Uri trayImageUri = stickerPack.getTrayImageUri();
        if (trayImageUri != null) {
            com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(trayImageUri);
            controllerBuilder.setAutoPlayAnimations(true);
            binding.trayImage.setController(controllerBuilder.build());
        } else {
            binding.trayImage.setImageResource(R.drawable.sticker_error);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_sticker_pack_details_multiple_pack);
        }
        // The pack needs at least 3 stickers before addStickerPackToWhatsApp is called; with
        // fewer, a dialog explains why and nothing else happens.
        binding.adTopLayout.setOnClickListener(v -> {
            if (stickerPack.getStickers().size() >= 3) {
                addStickerPackToWhatsApp(stickerPack, false);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(StickerPackDetailsCreatedActivity.this)
                        .setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss()).create();
                alertDialog.setTitle(getResources().getString(R.string.invalid_action));
                alertDialog.setMessage(getResources().getString(R.string.invalid_3_stickers));
                alertDialog.show();
            }
        });
        // Uses the first loaded ad in this order: rewarded, AdMob interstitial, Facebook
        // interstitial. The interstitials get true so that closing them unlocks. If none is
        // loaded, a snackbar tells the user the pack can't be unlocked yet.
        binding.adBottomLayout.setOnClickListener(v -> {
            if (rewardedAd != null && rewardedAd.isLoaded()) {
                showRewardedAd();
            } else if (rewardedInterstitialAd != null && rewardedInterstitialAd.isLoaded()) {
                Log.d("TAG", "The rewarded ad wasn't loaded yet.");
              showRewardedInterstitialAd(true);
            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                Log.d("TAG", "The Google ad wasn't loaded yet.");
                showInterstitialAd(true);
            } else {
                Log.d("TAG", "There is no ad loaded yet.");
                toastHelper.showSnackbar(binding.buttonLayout, context.getString(R.string.can_not_unlock_sticker));
            }
        });
        binding.progressBar.setVisibility(View.GONE);
        binding.whatsappLayout.setVisibility(View.GONE);
        // onResume starts another run right after this one, so the whitelist check runs on every
        // return to the screen as well.
        this.loadTask = new PackDetailsLoadTask(this);
        loadTask.execute(stickerPack);

        // scheduleAdCheck also runs after the restart that follows adding a sticker, so that
        // restart counts toward the threshold too.
        loadStickerBanner(binding.adLayout, adConfig);
        scheduleAdCheck();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.toolbar, menu);
        // The delete and add items are hidden by default in the shared toolbar menu and enabled
        // here for created packs.
        menu.findItem(R.id.action_delete).setVisible(true);
        menu.findItem(R.id.action_add_sticker).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad and saves the pack list, which includes any stickers added or
        // flags changed on this screen.
        runOnUiThread(() -> {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            PackLoader.savePacks(StickerPackManager.getPacks(), this);
        });
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_info && adConfig != null) {
            openPackInfo(adConfig.getShareWebsiteUrl(), adConfig.getFeedbackEmail(), adConfig.getPrivacyPolicy(), placeholderText);
            return true;
        }
        // On confirm the pack is removed by name, this screen finishes, and home opens with a
        // cleared task so back navigation can't return to the deleted pack.
        if (menuItem.getItemId() == R.id.action_delete) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setNegativeButton(getString(R.string.btn_cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(getString(R.string.title_confirm), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        StickerPackManager.deletePack(stickerPack.getName());
                        finish();
                        Intent homeIntent = new Intent(StickerPackDetailsCreatedActivity.this, HomeActivity.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeIntent);
                        ToastHelper.showToast(getApplicationContext(), getString(R.string.title_pack_deleted));
                    }).create();
            alertDialog.setTitle(getString(R.string.title_are_you_sure));
            alertDialog.setMessage(getString(R.string.deleting_message));
            alertDialog.show();

            return true;
        }
        if (menuItem.getItemId() == R.id.action_add_sticker) {
            // Exactly 30 stickers blocks adding with a dialog; any other count opens the cropper,
            // fixed to a square 1:1 rectangle, whose result comes back through onActivityResult.
            if (stickerPack.getStickers().size() == 30) {
                cn.pedant.SweetAlert.SweetAlertDialog pDialog = new cn.pedant.SweetAlert.SweetAlertDialog(this);
                pDialog.setTitleText(context.getResources().getString(R.string.oops));
                pDialog.setContentText(context.getResources().getString(R.string.you_have_reached_the_limit));
                pDialog.show();
            } else {
                CropImage.ActivityBuilder cropBuilder = CropImage.activity();
                cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                cropBuilder.setAspectRatio(1, 1);
                cropBuilder.setCropShape(CropImageView.CropShape.RECTANGLE);
                cropBuilder.start(StickerPackDetailsCreatedActivity.this);
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the packs and cancels a running check so its result isn't applied while the screen
        // is paused; onResume starts a new one.
        runOnUiThread(() -> {
            PackLoader.savePacks(StickerPackManager.getPacks(), this);
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saves again and restarts the whitelist check, so a change made while the user was away
        // shows up in the layouts.
        runOnUiThread(() -> {
            PackLoader.savePacks(StickerPackManager.getPacks(), this);
            loadTask = new PackDetailsLoadTask(this);
            loadTask.execute(stickerPack);
        });
    }

    /**
     * Holds the activity only weakly, so a pending check doesn't keep a finished activity in
     * memory; when the activity is gone, the background step returns false and the post step does
     * nothing.
     */
    static class PackDetailsLoadTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerPackDetailsCreatedActivity> activityWeakReference;

        PackDetailsLoadTask(StickerPackDetailsCreatedActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            StickerPack stickerPack = stickerPacks[0];
            StickerPackDetailsCreatedActivity stickerPackDetailsActivity = this.activityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                // The whitelist lookup is keyed by the pack's name field, the same name used to
                // look up and delete the pack elsewhere here.
                return StickerPackValidator.isWhitelisted(stickerPackDetailsActivity, stickerPack.name, false);
            }
            return false;
        }

        /**
         * Runs on the main thread, so it can touch the views; the whitelist result is applied as
         * the pack's published flag.
         */
        protected void onPostExecute(Boolean alreadyUnlocked) {
            StickerPackDetailsCreatedActivity stickerPackDetailsActivity = this.activityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                stickerPackDetailsActivity.updateUnlockState(alreadyUnlocked);
            }
        }
    }
}
