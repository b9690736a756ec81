/*
 * Holds the home screen's wallpaper pager and its two header tabs. setupPager fills a TabsAdapter
 * with a wallpapers page and, only when the helpers AppConfig debugMode flag is set, a category
 * page. Page swipes and header clicks both call selectTab, so the headers' colors, tints and
 * indicators follow the current page. onCreate reads settings from SettingsStore; onResume
 * replaces them with HomeActivity's AppConfig, loads the banner once and refreshes an empty
 * wallpaper list. Both paths cast the host, so it must be a HomeActivity.
 */
package com.dramerio.freefirestickers.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.binding.CategoryBaseBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.StickerItem;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class WallpaperTabsFragment extends BaseFragment {

    private CategoryBaseBinding binding;
    private Activity activity;
    /**
     * Source of the first header's text and icon when set; clearing it makes the header show the
     * app name.
     */
    private StickerItem bannerItem;
    /**
     * Kept so onResume can check its wallpapers list and ask for a refresh.
     */
    private WallpaperByCategoryFragment wallpapersFragment;
    /**
     * Settings from SettingsStore at first, then HomeActivity's AppConfig on each visible resume;
     * when null the headers use the app_name string.
     */
    private AppConfig appInfo;
    private ApiHelper toaster;

    /**
     * Position 0 highlights the first header and any other position highlights the second. With
     * bannerItem set, the first header takes its getImage() text and its getLink() icon. Otherwise
     * it shows the AppConfig app name or the app_name string.
     */
    private void selectTab(int position) {

        // Each branch sets both headers' text colors and tints together, so one header shows the
        // selected color, the other the unselected one, and exactly one indicator is visible.
        if (position == 0) {
            binding.categoryText.setTextColor(ContextCompat.getColor(activity, R.color.tab_selected_color_wall));
            binding.selectedCategoryText.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselected_color_wall));

            tintCompoundDrawables(binding.categoryText, R.color.tab_selected_color_wall);
            tintCompoundDrawables(binding.selectedCategoryText, R.color.tab_unselected_color_wall);

            if (bannerItem != null) {
                binding.categoryText.setText(bannerItem.getImage());
                binding.iconImage.setImageURI(Uri.parse(toaster.resizeImageUrl(bannerItem.getLink(), "")));

            } else {
                if (appInfo != null)
                    binding.categoryText.setText(appInfo.getAppName());
                else
                    binding.categoryText.setText(getString(R.string.app_name));

                binding.iconImage.setActualImageResource(R.mipmap.ic_notify_small);
            }

            binding.indicatorOne.setVisibility(View.VISIBLE);
            binding.indicatorTwo.setVisibility(View.GONE);
        } else {
            binding.categoryText.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselected_color_wall));
            binding.selectedCategoryText.setTextColor(ContextCompat.getColor(activity, R.color.tab_selected_color_wall));

            tintCompoundDrawables(binding.categoryText, R.color.tab_unselected_color_wall);
            tintCompoundDrawables(binding.selectedCategoryText, R.color.tab_selected_color_wall);

            binding.indicatorOne.setVisibility(View.GONE);
            binding.indicatorTwo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies the color with PorterDuff SRC_IN to each of the view's compound drawables, keeping
     * each drawable's shape but replacing its color; empty slots in the four-slot array are
     * skipped.
     */
    private void tintCompoundDrawables(TextView textView, int colorRes) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), colorRes), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    private void setupPager() {

        // Styles the headers for the first page before any page is shown.
        selectTab(0);

        // Create tab adapter
        final TabsAdapter tabsAdapter = new TabsAdapter(getChildFragmentManager());

        Bundle bundle;

        // Wallpapers tab
        bundle = new Bundle();
        // Gets an empty argument bundle; its title falls back to app_name when no settings were
        // loaded.
        wallpapersFragment = new WallpaperByCategoryFragment();
        wallpapersFragment.setArguments(bundle);
        tabsAdapter.addFragment(wallpapersFragment, appInfo != null ? appInfo.getAppName() : getString(R.string.app_name));


        // The category tab and its header exist only in debug mode. Otherwise the pager has a
        // single page and the second header is hidden, so nothing calls selectTab with 1.
        if (com.dramerio.freefirestickers.helpers.AppConfig.debugMode) {
            // Category tab
            bundle = new Bundle();
            CategoryFragment categoryFragment = new CategoryFragment();
            categoryFragment.setArguments(bundle);
            tabsAdapter.addFragment(categoryFragment, getString(R.string.tab_category));
            binding.selectedCategoryLayout.setVisibility(View.VISIBLE);

        } else {
            binding.selectedCategoryLayout.setVisibility(View.GONE);
        }


        // Setup tab's pager
        binding.viewPager.setPagingEnabled(true);
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        // All tabs are added before the adapter is attached, since ViewPager reads the page count
        // from it here.
        binding.viewPager.setAdapter(tabsAdapter);


        // With a single tab, as outside debug mode, the divider between headers is hidden.
        if (tabsAdapter.getCount() < 2)
            binding.divider.setVisibility(View.GONE);


        // Init callback listener
        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the headers in step when the user swipes between pages.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };

        binding.viewPager.addOnPageChangeListener(pageListener);

        binding.categoryLayout.setOnClickListener(view -> {
            // Clearing the banner item makes selectTab fall back to the app name and the small
            // notification icon.
            bannerItem = null;

            selectTab(0);
            binding.viewPager.setCurrentItem(0);
        });

        binding.selectedCategoryLayout.setOnClickListener(view -> {
            selectTab(1);
            binding.viewPager.setCurrentItem(1);
        });

    }

    /**
     * Casts the host, so it works only inside a HomeActivity; any other host throws
     * ClassCastException.
     */
    public HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }


    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here and returned by the getContext override, so both are null until onCreate
        // runs; selectTab reads colors through it.
        activity = getActivity();

        // The host must already be a HomeActivity here, since the settings store is built from the
        // cast host.
        appInfo = new SettingsStore(getHomeActivity()).getSettingInfo();

        toaster = new ApiHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallpaper, container, false);


        // Bind data to pager
        setupPager();


        // Return root view
        return binding.getRoot();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until onCreateView has built the view, and while the fragment is not shown.
        if (binding != null) {

            if (isVisible()) {

                // Takes a fresh AppConfig on every visible resume. The banner loads only while
                // adLayout is still empty, and an empty wallpaper list is fetched again.
                appInfo = getHomeActivity().getAppConfig();

                if (binding.adLayout.getChildCount() == 0) {
                    getHomeActivity().loadWallpaperBanner(binding.adLayout, appInfo);
                }

                if (wallpapersFragment != null && wallpapersFragment.wallpapers != null) {
                    if (wallpapersFragment.wallpapers.isEmpty()) {
                        wallpapersFragment.onRefresh();
                    }
                }
            }

        }
    }

    /**
     * Holds fragments and titles in two parallel lists matched by index.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the current page reach the resumed state,
     * while the others stop at started.
     */
    private static class TabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private TabsAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
            // Returns the instance passed to addFragment; FragmentPagerAdapter calls this only
            // when its manager has no fragment for that position yet.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
