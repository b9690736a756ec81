/*
 * Shows a list of media files as swipeable full-screen pages, optionally followed by one extra
 * sticker-list page, and shows interstitial ads between them. onCreate reads the saved settings
 * and takes the file list and start index from the intent. It then preloads one Google and one
 * Facebook interstitial, picks the banner by the isWAMedia extra and builds the pager. Ads have
 * two triggers: each page change calls scheduleAdForPage, which shows an ad when a set page index
 * is reached, and scheduleAd counts actions in static counters on helpers.AppConfig and shows an
 * ad once a threshold is met. In both cases an interstitial is shown only if it has already
 * loaded, and closing it loads a replacement.
 */
package com.dramerio.freefirestickers.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.ContentMainBaseBinding;
import com.dramerio.freefirestickers.fragments.MediaItemFragment;
import com.dramerio.freefirestickers.fragments.StickerListFragment;
import com.dramerio.freefirestickers.helpers.DepthPageTransformer;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.l.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WAMediaSliderActivity extends BaseAdActivity {
    private ContentMainBaseBinding binding;
    private AppConfig settings;
    /**
     * Files from the "filesList" extra, one pager page each; onCreate replaces a missing list with
     * an empty one.
     */
    private ArrayList<File> files;
    /**
     * Index of the selected page, seeded from the "currentIndex" extra and updated on every page
     * change.
     */
    private int currentIndex;
    private WAMediaSliderActivity.SliderPagerAdapter pagerAdapter;
    /**
     * Preloaded Google interstitial; swapped for a newly requested one each time the shown ad is
     * closed.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Preloaded Facebook interstitial, replaced the same way after it is dismissed and destroyed
     * in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Stays true unless the intent carries isWAMedia as false; scheduleAdForPage uses it to choose
     * between the status and wallpaper ad settings.
     */
    private boolean isWAMedia = true;

    /**
     * Builds the pages in order: one MediaItemFragment per file, then a StickerListFragment
     * flagged isAd as the last page when HomeActivity.stickerItems holds items. Media pages get an
     * empty title, so only that last page gives the toolbar a non-empty title.
     */
    private void setupPager() {
        pagerAdapter = new WAMediaSliderActivity.SliderPagerAdapter(getSupportFragmentManager());
        for (File file : files) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("file", file);
            // The flag is copied only when the intent has it, so without it the fragment receives
            // no isWAMedia argument at all.
            if (getIntent().hasExtra("isWAMedia")) {
                bundle.putBoolean("isWAMedia", getIntent().getBooleanExtra("isWAMedia", true));
            }
            MediaItemFragment fragment = new MediaItemFragment();
            fragment.setArguments(bundle);
            pagerAdapter.addFragment(fragment, "");
        }

        if (HomeActivity.stickerItems != null && !HomeActivity.stickerItems.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAd", true);
            StickerListFragment adFragment = new StickerListFragment();
            adFragment.setArguments(bundle);
            pagerAdapter.addFragment(adFragment, getString(R.string.today_free_app));
        }

        // The adapter is set before setCurrentItem so the start index has pages to select.
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setCurrentItem(currentIndex);
        binding.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // The listener is added after setCurrentItem, so opening at the start index does not fire
        // onPageSelected and schedules no ad; only later page changes do.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Each selection updates currentIndex and the toolbar title, then queues the
            // page-based ad check.
            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                Log.e("WAMediaSliderActivity", "onPageSelected i: " + i);
                binding.toolbar.setTitle(pagerAdapter.getPageTitle(currentIndex));

                scheduleAdForPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * To show the Facebook interstitial ad
     */
    private void showInterstitialAd(Boolean isWaMedia) {
        // A null isWaMedia, as passed by scheduleAdForPage, makes the dismissal reset no counter;
        // true resets waStatusCount and false resets wallpaperCount. The listener is attached
        // before show so the dismissal callback is in place. An ad that has not finished loading
        // is skipped with no retry, so the counter stays at or above its threshold and the next
        // scheduleAd call tries again.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (isWaMedia != null) {
                        if (isWaMedia) {
                            com.dramerio.freefirestickers.helpers.AppConfig.waStatusCount = 0;
                        } else {
                            com.dramerio.freefirestickers.helpers.AppConfig.wallpaperCount = 0;
                        }
                    }

                    // Replaces the used ad with a new request from loadFacebookInterstitial so a
                    // later trigger has an ad to show.
                    interstitialAd = loadFacebookInterstitial(settings);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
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
                }
            });

            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * To show the Google ad
     */
    private void showAdmobInterstitial(Boolean isWaMedia) {
        // Same flow as showInterstitialAd for the Google interstitial. A null flag leaves the
        // counters alone, closing the ad resets the matching counter and requests a replacement,
        // and an ad that has not loaded is skipped.
        if (admobInterstitial != null) {
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    if (isWaMedia != null) {
                        if (isWaMedia) {
                            com.dramerio.freefirestickers.helpers.AppConfig.waStatusCount = 0;
                        } else {
                            com.dramerio.freefirestickers.helpers.AppConfig.wallpaperCount = 0;
                        }
                    }

                    admobInterstitial = loadAdmobInterstitial(settings);
                }
            });

            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }
        }
    }

    /**
     * Counts the action and shows an ad once the configured count is reached
     */
    public void scheduleAd(boolean isWaMedia) {
        // The counter is raised at once; the check runs 500 ms later on a Handler bound to the
        // calling thread's looper. When both networks are enabled for a section, the Google branch
        // is tried first and Facebook only in its else. The threshold is
        // getShowInterstitialOnClicked parsed as an int, so it must be numeric. Example with
        // threshold 3: the first two calls only count, and the third finds count 3 and shows an
        // ad. The counter returns to 0 only when that ad is closed.
        if (isWaMedia) {
            com.dramerio.freefirestickers.helpers.AppConfig.waStatusCount++;
        } else {
            com.dramerio.freefirestickers.helpers.AppConfig.wallpaperCount++;
        }


        new Handler().postDelayed(() -> {
            if (settings != null) {
                // An empty threshold setting turns this path off, although the counter above has
                // already been raised.
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getShowInterstitialOnClicked())) {
                    // This path follows the parameter rather than the isWAMedia field, so the
                    // caller chooses which section's settings and counter apply.
                    if (!isWaMedia) {
                        if (settings.getWallpaperGoogleAdEnable() != null && settings.getWallpaperGoogleAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsGoogleInterstitialIdAndroid())) {
                            if (com.dramerio.freefirestickers.helpers.AppConfig.wallpaperCount >= Integer.parseInt(settings.getShowInterstitialOnClicked())) {
                                showAdmobInterstitial(isWaMedia);
                            }
                        } else if (settings.getWallpaperFbAdEnable() != null && settings.getWallpaperFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsFacebookInterstitialIdAndroid())) {
                            if (com.dramerio.freefirestickers.helpers.AppConfig.wallpaperCount >= Integer.parseInt(settings.getShowInterstitialOnClicked())) {
                                showInterstitialAd(isWaMedia);
                            }
                        }
                    } else {
                        if (settings.getWastatusGoogleAdEnable() != null && settings.getWastatusGoogleAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsGoogleInterstitialIdAndroid())) {
                            if (com.dramerio.freefirestickers.helpers.AppConfig.waStatusCount >= Integer.parseInt(settings.getShowInterstitialOnClicked())) {
                                showAdmobInterstitial(isWaMedia);
                            }
                        } else if (settings.getWastatusFbAdEnable() != null && settings.getWastatusFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsFacebookInterstitialIdAndroid())) {
                            if (com.dramerio.freefirestickers.helpers.AppConfig.waStatusCount >= Integer.parseInt(settings.getShowInterstitialOnClicked())) {
                                showInterstitialAd(isWaMedia);
                            }
                        }
                    }
                }
            }
        }, 500);
    }

    /**
     * To show the ad after scroll to next/prev
     *
     * @param pos current item
     */
    public void scheduleAdForPage(int pos) {
        // Uses the isWAMedia field to choose the section and getShowAdsSwipeCount as N, which must
        // be numeric. An ad is due when pos equals N - 1, or when N is 0 and pos is 0. Example: N
        // = 4 fires when landing on index 3, and again each time that page is selected later; N =
        // 0 and N = 1 both fire on index 0. No counter is involved here, so null is passed to the
        // show methods.
        new Handler().postDelayed(() -> {
            if (settings != null) {
                // An empty swipe-count setting disables page-based ads.
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getShowAdsSwipeCount())) {
                    if (!isWAMedia) {
                        if (settings.getWallpaperGoogleAdEnable() != null && settings.getWallpaperGoogleAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsGoogleInterstitialIdAndroid())) {
                            if (pos == Integer.parseInt(settings.getShowAdsSwipeCount()) - 1 || (Integer.parseInt(settings.getShowAdsSwipeCount()) == 0 && pos == 0)) {
                                showAdmobInterstitial(null);
                            }
                        } else if (settings.getWallpaperFbAdEnable() != null && settings.getWallpaperFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsFacebookInterstitialIdAndroid())) {
                            if (pos == Integer.parseInt(settings.getShowAdsSwipeCount()) - 1 || (Integer.parseInt(settings.getShowAdsSwipeCount()) == 0 && pos == 0)) {
                                showInterstitialAd(null);
                            }
                        }
                    } else {
                        if (settings.getWastatusGoogleAdEnable() != null && settings.getWastatusGoogleAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsGoogleInterstitialIdAndroid())) {
                            if (pos == Integer.parseInt(settings.getShowAdsSwipeCount()) - 1 || (Integer.parseInt(settings.getShowAdsSwipeCount()) == 0 && pos == 0)) {
                                showAdmobInterstitial(null);
                            }
                        } else if (settings.getWastatusFbAdEnable() != null && settings.getWastatusFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(settings.getAdsFacebookInterstitialIdAndroid())) {
                            if (pos == Integer.parseInt(settings.getShowAdsSwipeCount()) - 1 || (Integer.parseInt(settings.getShowAdsSwipeCount()) == 0 && pos == 0)) {
                                showInterstitialAd(null);
                            }
                        }
                    }

                }
            }
        }, 500);
    }


    /**
     * Settings are read before the interstitials are requested because both loaders take them.
     * setupPager runs last because it needs the binding, files, currentIndex and the isWAMedia
     * choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wa_media_slider);
        SettingsStore preferenceStore = new SettingsStore(this);
        settings = preferenceStore.getSettingInfo();
        // Defaults to the first page when the extra is missing.
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        files = (ArrayList<File>) getIntent().getSerializableExtra("filesList");
        admobInterstitial = loadAdmobInterstitial(settings);
        interstitialAd = loadFacebookInterstitial(settings);


        binding.toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_back);
        }
        if (files == null) {
            files = new ArrayList<>();
        }

        // Only an explicit false selects the wallpaper banner and the wallpaper ad settings. An
        // absent flag or true gives the status banner.
        if (getIntent().hasExtra("isWAMedia")) {
            if (!getIntent().getBooleanExtra("isWAMedia", true)) {
                isWAMedia = false;
                loadWallpaperBanner(binding.adContainer, settings);
            } else {
                loadWaStatusBanner(binding.adContainer, settings);
            }
        } else {
            loadWaStatusBanner(binding.adContainer, settings);
        }


        setupPager();
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the slider.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds fragments and titles in two parallel lists that addFragment always fills together, so
     * index i in one matches index i in the other. All fragments are created up front and kept
     * here, and getItem returns the stored instance instead of building a new one.
     */
    private static class SliderPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private SliderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
