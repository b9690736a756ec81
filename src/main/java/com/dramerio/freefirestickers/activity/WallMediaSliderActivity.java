/*
 * Shows a swipeable full-screen pager of wallpapers, one MediaFragment per MediaItem. It starts
 * from the list and position passed in the Intent, and can page more items from the server as the
 * user swipes. Each page selection feeds two interstitial rules. One is a fixed-index trigger in
 * showAdAtPage, and the other is a shared swipe counter in showAdAfterSwipe. Both prefer AdMob
 * over Facebook when each is enabled in the stored settings. Once paging is finished, reaching the
 * last wallpaper appends one extra StickerListFragment page. Fields such as isOver, isLoading,
 * pageNo and files carry the paging state between onCreate, page selections and load callbacks.
 */
package com.dramerio.freefirestickers.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.ContentMainBaseBinding;
import com.dramerio.freefirestickers.fragments.MediaFragment;
import com.dramerio.freefirestickers.fragments.StickerListFragment;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.helpers.SliderPageTransformer;
import com.dramerio.freefirestickers.k.StickerLoadWithPositionListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.MediaItem;
import com.dramerio.freefirestickers.tasks.WallpaperLoadTask;

import java.util.ArrayList;
import java.util.List;

public class WallMediaSliderActivity extends BaseAdActivity {

    private ContentMainBaseBinding binding;
    /**
     * Wallpapers in pager order; index i here is page i of pagerAdapter, because items are always
     * added to both together and the extra ad page is appended only after paging stops.
     */
    private ArrayList<MediaItem> files;
    /**
     * Page to open first, taken from the "currentIndex" extra and then updated on every page
     * selection.
     */
    private int currentIndex;
    private com.google.android.gms.ads.InterstitialAd adMobAd;
    private Activity activity;
    private SettingsStore appSession;
    private AppConfig adConfig;

    /**
     * Tri-state paging flag. Null means no "isOver" extra was given and no load has happened, so
     * the pager never loads more. False means more pages may exist. True means the server returned
     * an empty page.
     */
    private Boolean isOver = null;
    /**
     * Next server page to request; starts at 1 or the "page_no" extra and grows by one after each
     * non-empty response.
     */
    private int pageNo = 1;
    /**
     * Category sent with each wallpaper request, from the "cid" extra; stays "" when absent.
     */
    private String categoryId = "";
    private ApiHelper connectionHelper;
    private String userId;
    /**
     * Non-null once the free app page has been appended, which keeps it to a single append.
     */
    private StickerListFragment adFragment;
    /**
     * Null until the first load starts; true while a request is in flight, false after its
     * callback runs.
     */
    private Boolean isLoading;
    private InterstitialAd interstitialAd;
    private WallMediaPagerAdapter pagerAdapter;

    /**
     * Captures the instance so the load callback can test it and SettingsStore can be built from
     * it in onCreate.
     */
    public WallMediaSliderActivity() {
        this.activity = this;
    }

    /**
     * Fetches page pageNo of wallpapers and appends each result both to files and as a new pager
     * page. With no network it does nothing and leaves isLoading as it was.
     */
    private void loadWallpapers() {
        if (connectionHelper.isNetworkAvailable()) {
            isLoading = true;
            new WallpaperLoadTask(new StickerLoadWithPositionListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onStickersLoaded(String success, String unauthorizedAccess, String message, ArrayList<MediaItem> stickers, int total) {
                    if (activity != null) {
                        // When success is not "1" the list is left alone, but isLoading is still
                        // cleared below, so the next selection may retry the same pageNo.
                        if (success.equals("1")) {
                            if (!unauthorizedAccess.equals("-1")) {
                                // An empty page is the end marker: isOver becomes true, so later
                                // selections stop loading and may append the ad page instead.
                                if (stickers.size() == 0) {
                                    isOver = true;
                                } else {
                                    files.addAll(stickers);
                                    // pageNo moves on only when items arrived, so a failed or
                                    // empty response never skips a page.
                                    pageNo++;
                                    for (MediaItem sticker : stickers) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("file", sticker);
                                        Fragment newFragment = new MediaFragment();
                                        newFragment.setArguments(bundle);
                                        pagerAdapter.addFragment(newFragment, "");
                                    }
                                    // The adapter only reports the new pages after
                                    // notifyDataSetChanged, so the ViewPager can swipe onto them.
                                    pagerAdapter.notifyDataSetChanged();
                                }
                            } else {
                                connectionHelper.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        }
                        isLoading = false;
                    }
                }
            }, connectionHelper.buildRequestBody("get_wallpaper", pageNo, "", this.userId, this.categoryId, "", "", "", "", "", "", "", "", "")).execute();

        }
    }

    /**
     * Builds the adapter from the initial files in the same order and installs it. It then wires
     * the selection listener that drives titles, ads and paging, and finally jumps to
     * currentIndex. files must be non-null here, which onCreate ensures.
     */
    private void setupPager() {
        pagerAdapter = new WallMediaPagerAdapter(getSupportFragmentManager());
        for (MediaItem sticker : files) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("file", sticker);
            Fragment newFragment = new MediaFragment();
            newFragment.setArguments(bundle);
            pagerAdapter.addFragment(newFragment, "");
        }
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one in memory.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setPageTransformer(true, new SliderPageTransformer());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                Log.e("WallMediaSliderActivity", "onPageSelected i: " + i);
                // Media pages carry an empty title, so the toolbar shows text only on the appended
                // free app page.
                binding.toolbar.setTitle(pagerAdapter.getPageTitle(currentIndex));

                // Runs before the paging logic, so the 500 ms ad check is queued on every
                // selection, including selections of the ad page.
                showAdAtPage(i);
                // While isOver is false, every selection requests another page, not only the last
                // one, unless a page is still on its way (isLoading).
                if (isOver == null || isOver) {
                    // on the last page, append the free app fragment once
                    if (i == files.size() - 1 && adFragment == null) {
                        // The page is appended only when HomeActivity.stickerItems has entries.
                        // Otherwise a later selection of the last page checks again.
                        if (HomeActivity.stickerItems != null && !HomeActivity.stickerItems.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isAd", true);
                            adFragment = new StickerListFragment();
                            adFragment.setArguments(bundle);
                            pagerAdapter.addFragment(adFragment, getString(R.string.today_free_app));
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (isLoading == null || !isLoading) {
                    loadWallpapers();
                }
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Done after setAdapter, so the index refers to existing pages; for example, currentIndex
        // 3 with 10 files opens the fourth wallpaper.
        binding.viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Holds the fragments and titles in two parallel lists kept the same length by addFragment;
     * index i gives both page i and its title.
     */
    private static class WallMediaPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private WallMediaPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        private void addFragment(Fragment fragment, String str) {
            this.fragments.add(fragment);
            this.titles.add(str);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }
    }

    /**
     * bool is null from showAdAtPage and false from showAdAfterSwipe. Only a non-null value resets
     * the helpers.AppConfig.gridSpan counter on dismissal. The ad shows only if already loaded; otherwise
     * nothing happens and there is no retry.
     */
    private void showInterstitialAd(Boolean bool) {
        // With no Facebook interstitial object, nothing is shown and no listener is set.
        if (this.interstitialAd != null) {
            // Each call replaces the previous listener, so only the latest bool decides whether
            // the counter is reset.
            this.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (bool != null) {
                        com.dramerio.freefirestickers.helpers.AppConfig.gridSpan = 0;
                    }
                    // A new ad object replaces the dismissed one, ready for the next trigger.
                    interstitialAd = loadFacebookInterstitial(adConfig);
                }


            });
            // isAdLoaded gates the show, so an ad still loading is skipped for this trigger.
            if (this.interstitialAd.isAdLoaded()) {
                this.interstitialAd.show();
            }
        }
    }
    /**
     * Same contract as showInterstitialAd for the AdMob interstitial: in onAdClosed(), a non-null
     * bool resets helpers.AppConfig.gridSpan and a fresh ad is loaded.
     */
    private void showAdmobInterstitial(Boolean bool) {
        if (this.adMobAd != null) {
            this.adMobAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    if (bool != null) {
                        com.dramerio.freefirestickers.helpers.AppConfig.gridSpan = 0;
                    }
                    // Replaces the closed AdMob ad with a newly requested one.
                    adMobAd = loadAdmobInterstitial(adConfig);
                }
            });
            if (this.adMobAd.isLoaded()) {
                this.adMobAd.show();
            }
        }
    }


    /**
     * Counts calls in helpers.AppConfig.gridSpan. After 500 ms it shows an interstitial once the count
     * reaches getShowInterstitialOnClicked(). The counter keeps growing until a shown ad is
     * dismissed.
     */
    public void showAdAfterSwipe() {
        com.dramerio.freefirestickers.helpers.AppConfig.gridSpan++;
        // Runs after 500 ms on the main thread. The counter is raised right away, so several quick
        // swipes are all counted before the check runs.
        new Handler().postDelayed(
                () -> {
                    AppConfig appConfig = adConfig;
                    // Nothing happens unless a threshold string is configured.
                    if (appConfig != null && org.apache.commons.lang3.StringUtils.isNotEmpty(appConfig.getShowInterstitialOnClicked())) {
                        // The AdMob branch wins whenever AdMob is enabled with an interstitial id.
                        // Facebook is then not considered even if the threshold is not yet met.
                        // For example, with a threshold of "3" and a count of 2, neither network
                        // shows.
                        if (appConfig.getWallpaperGoogleAdEnable() != null && appConfig.getWallpaperGoogleAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(appConfig.getAdsGoogleInterstitialIdAndroid())) {
                            if (com.dramerio.freefirestickers.helpers.AppConfig.gridSpan >= Integer.parseInt(appConfig.getShowInterstitialOnClicked())) {
                                showAdmobInterstitial(false);
                            }
                        } else if (appConfig.getWallpaperFbAdEnable() != null && appConfig.getWallpaperFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(appConfig.getAdsFacebookInterstitialIdAndroid())
                                && com.dramerio.freefirestickers.helpers.AppConfig.gridSpan >= Integer.parseInt(appConfig.getShowInterstitialOnClicked())) {
                            showInterstitialAd(false);
                        }
                    }
                }, 500);
    }

    /**
     * Shows an ad only at index swipeCount - 1, or at index 0 when the count is 0. For example,
     * "5" shows it at index 4 only. It passes null, so helpers.AppConfig.gridSpan is untouched.
     */
    public void showAdAtPage(int index) {
        // Checked 500 ms after the selection, using the index captured at selection time rather
        // than the current page.
        new Handler().postDelayed(
                () -> {
                    AppConfig appConfig = adConfig;
                    // Skipped entirely when no swipe count is configured.
                    if (appConfig != null && org.apache.commons.lang3.StringUtils.isNotEmpty(appConfig.getShowAdsSwipeCount())) {
                        if (appConfig.getWallpaperGoogleAdEnable() != null && appConfig.getWallpaperGoogleAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(appConfig.getAdsGoogleInterstitialIdAndroid())) {
                            // Example: with "0", only index 0 matches, because 0 - 1 is -1 and no
                            // page has that index.
                            if (index == Integer.parseInt(appConfig.getShowAdsSwipeCount()) - 1 || Integer.parseInt(appConfig.getShowAdsSwipeCount()) == 0 && index == 0) {
                                showAdmobInterstitial(null);
                            }
                        } else if (appConfig.getWallpaperFbAdEnable() != null && appConfig.getWallpaperFbAdEnable().equals("1") && org.apache.commons.lang3.StringUtils.isNotEmpty(appConfig.getAdsFacebookInterstitialIdAndroid())) {
                            if (index == Integer.parseInt(appConfig.getShowAdsSwipeCount()) - 1 || Integer.parseInt(appConfig.getShowAdsSwipeCount()) == 0 && index == 0) {
                                showInterstitialAd(null);
                            }
                        }
                    }
                }, 500);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the toolbar, pager and ad container below are used.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_wa_media_slider);
        connectionHelper = new ApiHelper(this);
        appSession = new SettingsStore(activity);
        // Ad settings are read once here and reused by every ad check and reload in this activity.
        adConfig = appSession.getSettingInfo();
        // Used as the user id in every wallpaper request.
        this.userId = appSession.getEmpty();
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        // May be null when no list was passed. A null list is replaced with an empty one before
        // setupPager runs.
        files = (ArrayList<MediaItem>) getIntent().getSerializableExtra("filesList");
        if (getIntent().hasExtra("page_no"))
            pageNo = getIntent().getIntExtra("page_no", 1);
        if (getIntent().hasExtra("isOver"))
            isOver = getIntent().getBooleanExtra("isOver", false);
        if (getIntent().hasExtra("isLoading"))
            getIntent().getBooleanExtra("isLoading", false);
        if (getIntent().hasExtra("cid"))
            categoryId = getIntent().getStringExtra("cid");

        // Both interstitials are requested up front, so one may already be loaded when a trigger
        // fires.
        adMobAd = loadAdmobInterstitial(adConfig);
        interstitialAd = loadFacebookInterstitial(adConfig);

        binding.toolbar.setContentInsetsAbsolute(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar, and the status bar is made transparent
            // so the wallpaper shows through it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setSupportActionBar(binding.toolbar);
        connectionHelper.makeStatusBarTransparent(getWindow());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // Home acts as a back arrow; onOptionsItemSelected finishes the activity when it is
            // pressed.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_back);
        }

        // Must run before setupPager, which iterates files to build the first pages.
        if (files == null) {
            files = new ArrayList<>();
        }

        // Loads the banner into the layout's ad container using the same stored settings.
        loadWallpaperBanner(binding.adContainer, adConfig);

        setupPager();
    }

    @Override
    protected void onDestroy() {
        // The Facebook interstitial object is destroyed here; the AdMob object has no destroy call
        // in this activity.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

}
