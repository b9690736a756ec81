/*
 * Renders ad views and starts ad loads for activities that extend this class, and adds small
 * helpers for the Play Store, sharing, storage permissions and battery optimization. The section
 * banner methods clear a layout, choose AdMob or Facebook from string flags in an AppConfig, and
 * hand off to a network loader that adds the ad view and reveals the layout once the ad loads. The
 * interstitial and rewarded loaders take either an AppConfig or a Settings; each returns null
 * without a usable id, or an ad object whose load has only started, so callers must wait for it to
 * finish before showing it. The two static native-ad renderers take an already loaded ad and
 * replace whatever the target container held.
 */
package com.dramerio.freefirestickers;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.binding.NativeAdBinding;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.model.Settings;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base activity with shared helpers for ads, sharing, permissions and battery optimization.
 * */
public abstract class BaseAdActivity extends AppCompatActivity {

    /**
     * Checks in the background whether one sticker pack is whitelisted, holding the context only
     * weakly so the task does not keep a finished activity alive; doInBackground is final, so
     * subclasses can only react to the result in onPostExecute, which does nothing here.
     */
    public static class WeakContextTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<Context> contextRef;
        private boolean forceReload;

        public WeakContextTask(Context context, boolean forceReload) {
            this.contextRef = new WeakReference<>(context);
            this.forceReload = forceReload;
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPack) {
            // Only the first pack is checked and any extra arguments are ignored; executing the
            // task with no packs throws ArrayIndexOutOfBoundsException.
            StickerPack pack = stickerPack[0];
            Context context = contextRef.get();
            // The context is gone once it has been garbage collected, and that case is reported as
            // not whitelisted rather than as an error.
            if (context == null) {
                return false;
            }
            return StickerPackValidator.isWhitelisted(context, pack.name, forceReload);
        }

        @Override
        protected void onPostExecute(Boolean b) {

        }
    }

    /**
     * The context is cast to Activity, so passing an application context throws
     * ClassCastException; the root of layout_native_ad_admob must be a UnifiedNativeAdView for the
     * cast on the next line to hold.
     */
    public static void showAdmobNativeAd(Context context, final ViewGroup view, UnifiedNativeAd loadedNativeAd) {
        System.gc();
        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater()
                .inflate(R.layout.layout_native_ad_admob, null);

        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each view is registered with the ad view so the SDK knows which child shows which asset;
        // the registration has to be done before setNativeAd binds the ad.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(loadedNativeAd.getHeadline());

        // These assets may be missing, so check them before trying to display them.
        if (loadedNativeAd.getBody() == null) {
            // INVISIBLE keeps the empty slot's space in the layout, whereas the icon below uses
            // GONE, so only a missing icon collapses its slot.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(loadedNativeAd.getBody());
        }

        // The headline above is set without a null check, while this asset and those after it are
        // checked one by one.
        if (loadedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(loadedNativeAd.getCallToAction());
        }

        if (loadedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(loadedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (loadedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(loadedNativeAd.getPrice());
        }

        if (loadedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(loadedNativeAd.getStore());
        }

        // getStarRating returns a Double, which the RatingBar takes as a float; for example a
        // rating of 4.5 shows four and a half stars.
        if (loadedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(loadedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (loadedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(loadedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the populated view to this native ad.
        adView.setNativeAd(loadedNativeAd);

        // Removing the old children first means repeated calls swap ads instead of stacking them,
        // and the container is shown even if it was hidden before.
        view.removeAllViews();
        view.addView(adView);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Same role as the AdMob renderer, but for a Facebook NativeAd bound through data binding; the
     * root of layout_native_ad_fb must be a NativeAdLayout, since the AdOptionsView is built on
     * it.
     */
    public static void showFacebookNativeAd(Context context, final ViewGroup view, NativeAd loadedNativeAd) {

        System.gc();

        NativeAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_native_ad_fb, null, false);

        AdOptionsView adOptionsView = new AdOptionsView(context, loadedNativeAd, (NativeAdLayout) binding.getRoot());
        binding.adChoicesContainer.removeAllViews();
        // The options view goes in at index 0 after the container is cleared, so it is the only
        // child of adChoicesContainer.
        binding.adChoicesContainer.addView(adOptionsView, 0);
        binding.advertiserName.setText(loadedNativeAd.getAdvertiserName());
        binding.adBody.setText(loadedNativeAd.getAdBodyText());
        binding.socialContext.setText(loadedNativeAd.getAdSocialContext());
        binding.callToAction.setVisibility(loadedNativeAd.hasCallToAction()?View.VISIBLE:View.INVISIBLE);
        // The call-to-action text is set even when hasCallToAction is false; the button just stays
        // invisible in that case.
        binding.callToAction.setText(loadedNativeAd.getAdCallToAction());
        binding.sponsoredLabel.setText(loadedNativeAd.getSponsoredTranslation());

        // Only the icon, media and call-to-action views react to clicks; the advertiser name, body
        // and labels do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(binding.adIcon);
        clickableViews.add(binding.adMedia);
        clickableViews.add(binding.callToAction);
        // Binds the root for impressions and the listed views for clicks; the media and icon views
        // are also passed so the SDK can fill them itself.
        loadedNativeAd.registerViewForInteraction(binding.getRoot(),binding.adMedia, binding.adIcon, clickableViews);
        view.removeAllViews();
        view.addView(binding.getRoot());
        view.setVisibility(View.VISIBLE);
    }

    /**
     * url is parsed as a full URI. Pinning the Play Store package means a device without
     * it raises ActivityNotFoundException, which becomes a toast and not a crash.
     */
    public static void openPlayStore(String url, final Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.cannot_find_play_store, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nothing is added unless appConfig is non-null and StringUtils.isNotEmpty accepts the banner id. The
     * layout stays as callers left it until the listener's onAdLoaded() shows it.
     */
    private void loadAdmobBanner( final LinearLayout layout,AppConfig appConfig) {
        System.gc();
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.g);
        AdRequest adRequest = new AdRequest.Builder().build();
        if(appConfig !=null && StringUtils.isNotEmpty(appConfig.getAdsGoogleBannerIdAndroid()))
        {
            adView.setAdUnitId(appConfig.getAdsGoogleBannerIdAndroid());
            // The ad view joins the layout before loading, but the layout keeps its prior
            // visibility until onAdLoaded; on failure nothing changes.
            layout.addView(adView);
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    layout.setVisibility(View.VISIBLE);
                }

            });
        }
    }

    /**
     * Shows a 50-dp Facebook banner when the config has a native banner id; with no config or an
     * empty id nothing is added and the layout is left as it was.
     */
    public void loadFacebookBanner(final LinearLayout layout, AppConfig appConfig)
    {
        System.gc();
        if(appConfig !=null && StringUtils.isNotEmpty(appConfig.getAdsFacebookNativeBannerIdAndroid()))
        {
            String placementId = appConfig.getAdsFacebookNativeBannerIdAndroid();
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            layout.addView(adView);
            // Only onAdLoaded acts; on an error the listener does nothing, so the layout keeps
            // whatever visibility it had before the call.
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    /**
     * Makes the toolbar's up arrow act like the back button; returning true tells the framework
     * the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Battery optimization only exists from API 23, so older devices are reported as already
     * exempt.
     */
    public boolean isBatteryOptimizationIgnored() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String packageName = getPackageName();
            final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(packageName);
        }
        return true;
    }

    /**
     * Both read and write storage permissions must be granted; if either one is missing the method
     * returns false.
     */
    public boolean hasStoragePermissions() {
        int readPermissionStatus =ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionStatus = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPermissionStatus == PackageManager.PERMISSION_GRANTED && writePermissionStatus == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shares a plain-text message with the store link through a chooser; any exception is printed
     * and swallowed, so the caller never sees a failure.
     */
    public void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Thala Ajith Stickers For WhatsApp");

            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n Thala Ajith Stickers - Download Now\n\n" + "https://play.google.com/store/apps/details?id=com.dramerio.freefirestickers" + " \n\n");
            startActivity(Intent.createChooser(sendIntent, "choose one"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the banner network from the video flags, each matched exactly against the string
     * "1", with null or any other value meaning off. AdMob is checked first, so when both flags
     * are "1" only AdMob loads; for example, Google "0" with Facebook "1" gives a Facebook banner.
     * With neither flag set, or no config at all, the layout is hidden.
     */
    public void loadVideoBanner(final LinearLayout layout,AppConfig appConfig)
    {
        System.gc();
        // Clearing first keeps repeated calls from stacking banners, and it also empties the
        // layout when the chosen network has no id and so adds nothing.
        layout.removeAllViews();
        if(appConfig != null) {
            if (appConfig.getVideoGoogleAdEnable() !=null && appConfig.getVideoGoogleAdEnable().equals("1")) {
                loadAdmobBanner(layout,appConfig);
            }
            else if (appConfig.getVideoFbAdEnable() !=null && appConfig.getVideoFbAdEnable().equals("1")) {
                loadFacebookBanner(layout,appConfig);
            }
            else
                layout.setVisibility(View.GONE);
        }
        else
            layout.setVisibility(View.GONE);
    }
    /**
     * Same selection rule as loadVideoBanner, driven by the Wastatus flags.
     */
    public void loadWaStatusBanner(final LinearLayout layout,AppConfig appConfig)
    {
        System.gc();
        layout.removeAllViews();
        if(appConfig != null) {
            // Every section method passes the same config to the same loaders, so only the enable
            // flags differ between sections; the banner ids are shared by all of them.
            if (appConfig.getWastatusGoogleAdEnable() !=null && appConfig.getWastatusGoogleAdEnable().equals("1")) {
                loadAdmobBanner(layout,appConfig);
            }
            else if (appConfig.getWastatusFbAdEnable() !=null && appConfig.getWastatusFbAdEnable().equals("1")) {
                loadFacebookBanner(layout,appConfig);
            }
            else
                layout.setVisibility(View.GONE);
        }
        else
            layout.setVisibility(View.GONE);
    }

    /**
     * Same selection rule as loadVideoBanner, driven by the Wallpaper flags.
     */
    public void loadWallpaperBanner(final LinearLayout layout,AppConfig appConfig)
    {
        System.gc();
        layout.removeAllViews();
        if(appConfig != null) {
            if (appConfig.getWallpaperGoogleAdEnable() !=null && appConfig.getWallpaperGoogleAdEnable().equals("1")) {
                loadAdmobBanner(layout,appConfig);
            }
            else if (appConfig.getWallpaperFbAdEnable() !=null && appConfig.getWallpaperFbAdEnable().equals("1")) {
                loadFacebookBanner(layout,appConfig);
            }
            else
                layout.setVisibility(View.GONE);
        }
        else
            layout.setVisibility(View.GONE);
    }
    /**
     * Same selection rule as loadVideoBanner, driven by the Sticker flags.
     */
    public void loadStickerBanner(final LinearLayout layout,AppConfig appConfig)
    {
        System.gc();
        layout.removeAllViews();
        if(appConfig != null) {
            // This sticker variant is also the one loadBannerAd uses, with a config read fresh
            // from SettingsStore.
            if (appConfig.getStickerGoogleAdEnable() !=null && appConfig.getStickerGoogleAdEnable().equals("1")) {
                loadAdmobBanner(layout,appConfig);
            }
            else if (appConfig.getStickerFbAdEnable() !=null && appConfig.getStickerFbAdEnable().equals("1")) {
                loadFacebookBanner(layout,appConfig);
            }
            else
                layout.setVisibility(View.GONE);
        }
        else
            layout.setVisibility(View.GONE);
    }

    /**
     * If the app is already exempt, opens the general battery optimization list; otherwise asks
     * the system to exempt this package. The result comes back through onActivityResult with
     * request code 4113.
     */
    public void requestBatteryOptimizationExemption() {

        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Below API 23 no activity is started and the prepared intent is simply dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
           //  Android < 23, battery optimization not implemented
        } else {
            // A null PowerManager falls through to the request branch, as if the app were not
            // exempt.
            if (pm != null && pm.isIgnoringBatteryOptimizations(packageName)) {
                // We are already exempted
                intent.setAction(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            } else {
                intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
            }
            startActivityForResult(intent,4113);
        }
    }
    /**
     * Returns null without a config or a Facebook interstitial id; otherwise loading has started
     * but no listener is attached, so the caller has to check that loading has finished before
     * showing the ad.
     */
    public InterstitialAd loadFacebookInterstitial(AppConfig appConfig){
        System.gc();
        InterstitialAd interstitialAd =null;
        if (appConfig !=null && StringUtils.isNotEmpty(appConfig.getAdsFacebookInterstitialIdAndroid()))
        {
            interstitialAd = new InterstitialAd(this, appConfig.getAdsFacebookInterstitialIdAndroid());
            interstitialAd.loadAd();
        }
        return interstitialAd;
    }

    /**
     * Unlike the Facebook version, the ad object is created before the id is checked, but it is
     * only returned when the id passes.
     */
    public com.google.android.gms.ads.InterstitialAd loadAdmobInterstitial(AppConfig appConfig){
        System.gc();

        // A null config, or an id rejected by StringUtils.isNotEmpty, returns null and no ad object.
        if (appConfig !=null)
        {
            com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            if (StringUtils.isNotEmpty(appConfig.getAdsGoogleInterstitialIdAndroid())) {
                interstitialAd.setAdUnitId(appConfig.getAdsGoogleInterstitialIdAndroid());
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(interstitialRequest);
                return interstitialAd;
            }
        }
        return null;
    }

    /**
     * Returns null unless the reward id passes StringUtils.isNotEmpty. A non-null result has only begun
     * loading.
     */
    public com.google.android.gms.ads.rewarded.RewardedAd loadRewardedAd(AppConfig appConfig){
        System.gc();
        com.google.android.gms.ads.rewarded.RewardedAd rewardedAd = null;
        // The load callback's methods are empty, so this method reports no load outcome; the
        // caller knows only what the returned object itself reports.
        if (appConfig !=null && org.apache.commons.lang3.StringUtils.isNotEmpty(appConfig.getAdsGoogleReward()))
        {
            rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(BaseAdActivity.this, appConfig.getAdsGoogleReward());
            com.google.android.gms.ads.rewarded.RewardedAdLoadCallback rewardedAdLoadCallback = new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdFailedToLoad(int i) {
                }

                @Override
                public void onRewardedAdLoaded() {
                }
            };
            rewardedAd.loadAd(new AdRequest.Builder().build(), rewardedAdLoadCallback);
        }
        return rewardedAd;
    }

    /**
     * Banner of the sticker screens. The settings these screens carry hold no banner id, so the
     * banner follows the sticker flags and banner ids of the stored config, as
     * loadStickerBanner does.
     */
    public void loadBannerAd(View container, Settings settings) {
        // The settings argument is ignored, and the container must be a LinearLayout or the cast
        // throws ClassCastException.
        loadStickerBanner((LinearLayout) container, new SettingsStore(this).getSettingInfo());
    }

    /**
     * Returns null without a Facebook id; otherwise loading has started, as in
     * loadFacebookInterstitial.
     */
    public InterstitialAd loadFacebookAd(Settings settings) {
        InterstitialAd interstitialAd = null;
        // Unlike the AppConfig loaders, this uses the id carried by the screen's Settings object
        // rather than the stored config.
        if (settings != null && StringUtils.isNotEmpty(settings.getFacebookAdId())) {
            interstitialAd = new InterstitialAd(this, settings.getFacebookAdId());
            interstitialAd.loadAd();
        }
        return interstitialAd;
    }

    /**
     * Returns null without a Google id; otherwise loading has started, as in loadAdmobInterstitial.
     */
    public com.google.android.gms.ads.InterstitialAd loadGoogleAd(Settings settings) {
        com.google.android.gms.ads.InterstitialAd interstitialAd = null;
        if (settings != null && StringUtils.isNotEmpty(settings.getGoogleAdId())) {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(settings.getGoogleAdId());
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        return interstitialAd;
    }

    /**
     * The rewarded ad for the Google id of the settings; null without one.
     */
    public com.google.android.gms.ads.rewarded.RewardedAd loadRewardedAd(Settings settings) {
        com.google.android.gms.ads.rewarded.RewardedAd rewardedAd = null;
        // This is the same Google id that loadGoogleAd uses for interstitials, so a single
        // Settings id serves both ad types.
        if (settings != null && StringUtils.isNotEmpty(settings.getGoogleAdId())) {
            rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(this, settings.getGoogleAdId());
            rewardedAd.loadAd(new AdRequest.Builder().build(), new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdFailedToLoad(int i) {
                }

                @Override
                public void onRewardedAdLoaded() {
                }
            });
        }
        return rewardedAd;
    }
}
