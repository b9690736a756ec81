/*
 * Builds a tabbed wallpaper picker: an optional search tab, then one WallpaperCategoryFragment tab
 * per category loaded from the server. The tabs are built only after the category request returns,
 * or at once when no request is made. onImageSelected hands the chosen image string back to the
 * caller as RESULT_OK and closes the screen.
 */
package com.dramerio.freefirestickers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.TabPagerBaseBinding;
import com.dramerio.freefirestickers.wallpaper.fragments.WallpaperCategoryFragment;
import com.dramerio.freefirestickers.wallpaper.fragments.WallpaperSearchFragment;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.k.StickerLoadListener;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.MediaItem;
import com.dramerio.freefirestickers.l.StickerItem;
import com.dramerio.freefirestickers.tasks.CategoryLoadTask;

import java.util.ArrayList;
import java.util.List;

public class WallpaperImgEditMainActivity extends BaseAdActivity {

    private AppConfig settings;
    private ApiHelper connectionHelper;
    /**
     * Filled by the category response before setupTabs runs; each entry becomes one tab.
     */
    private ArrayList<StickerItem> categories;

    private TabPagerBaseBinding binding;
    private SettingsStore appSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the progress bar, pager and tab layout used by the methods below.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_wallpaper_main_img_edit);

        appSession = new SettingsStore(this);
        settings = appSession.getSettingInfo();
        connectionHelper = new ApiHelper(WallpaperImgEditMainActivity.this);

        // Starts empty, so tabs can still be built when no categories are fetched.
        categories = new ArrayList<>();

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadCategories();
    }

    /**
     * Keeps fragments and titles in parallel lists; position i returns fragment i and title i.
     */
    private static class WallpaperTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private WallpaperTabAdapter(FragmentManager fragmentManager) {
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

    //get categories to show tabs for Wallpaper categories
    private void loadCategories() {
        // Categories are fetched only with a network connection and helpers.AppConfig.updateAvailable
        // set. Otherwise tabs are built at once, and without updateAvailable the pager has no
        // tabs.
        if (connectionHelper.isNetworkAvailable() && com.dramerio.freefirestickers.helpers.AppConfig.updateAvailable) {
            String wallCatIds = "";
            // Joins the configured wall category ids with commas, for example ids 3 and 7 become
            // "3,7"; with no settings the filter stays "".
            if (settings != null)
                wallCatIds = org.apache.commons.lang3.StringUtils.join(settings.getStickerMakerWallCatIds(), ",");

            new CategoryLoadTask(this, new StickerLoadListener() {
                @Override
                public void onStart() {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStickersLoaded(String success, String unauthorizedAccess, String message, ArrayList<StickerItem> stickers) {
                    if (success.equals("1")) {
                        if (!unauthorizedAccess.equals("-1")) {
                            categories.addAll(stickers);
                        }
                    }

                    // Tabs are built whether or not the response succeeded. A failed or
                    // unauthorized reply leaves categories empty and shows only the search tab.
                    setupTabs();
                    binding.progressBar.setVisibility(View.GONE);
                }
            }, connectionHelper.buildRequestBody("get_category", 0, "", appSession.getEmpty(), wallCatIds, "", "", "", "", "", "", "", "", "")).execute();

        } else {
            setupTabs();
        }
    }

    //setup tabs
    private void setupTabs() {
        // A new adapter is made on each call, and the tabs are rebuilt from the current categories
        // list.
        WallpaperTabAdapter adapter = new WallpaperTabAdapter(getSupportFragmentManager());

        //adding Wallpaper Search Fragment
        if (com.dramerio.freefirestickers.helpers.AppConfig.updateAvailable) {
            Fragment searchFragment = new WallpaperSearchFragment();
            // The search tab title falls back to the app_name string when no settings are stored.
            adapter.addFragment(searchFragment, settings != null ? settings.getAppName() : getString(R.string.app_name));
        }

        //adding Wallpaper Categories Fragments
        if (com.dramerio.freefirestickers.helpers.AppConfig.updateAvailable && categories != null) {
            for (StickerItem category : categories) {
                Fragment fragment;
                fragment = new WallpaperCategoryFragment();
                Bundle bundle = new Bundle();
                // Each category tab receives its id under "cid" in its arguments.
                bundle.putString("cid", category.getIdentifier());
                fragment.setArguments(bundle);
                // The tab title is taken from the category's getImage() value.
                adapter.addFragment(fragment, category.getImage());
            }
        }
        // Keeps up to three pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);

        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Binds the tabs to the pager's adapter, so the tab strip shows one tab per added fragment
        // using its title.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    public void onImageSelected(MediaItem file) {
        Intent returnIntent = new Intent();
        // Returns only the image string of the chosen item under the "image" extra.
        returnIntent.putExtra("image", file.getImage());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
