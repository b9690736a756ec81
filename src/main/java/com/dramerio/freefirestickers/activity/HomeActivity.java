/*
 * The launcher activity. It shows the sticker and wallpaper tab fragments in a pager, with a
 * navigation drawer that starts the other screens. It holds the current AppConfig: read from
 * SettingsStore at creation, then replaced through setAppConfig or refreshState, and turned into a
 * fresh Settings on each getSettings call. openStickerPack picks the details screen from the
 * pack's animated flag. stickerItems is a static list shared with the other screens.
 */
package com.dramerio.freefirestickers.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.binding.HomeDrawerBinding;
import com.dramerio.freefirestickers.binding.ProgressToolbarBaseBinding;
import com.dramerio.freefirestickers.fragments.StickerTabsFragment;
import com.dramerio.freefirestickers.fragments.WallpaperTabsFragment;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.l.AppConfig;
import com.dramerio.freefirestickers.l.StickerItem2;
import com.dramerio.freefirestickers.model.Settings;

import java.util.List;

/**
 * The launcher: the Stickers and Wallpapers pages under one toolbar, and a drawer that opens the
 * status saver, the saved wallpapers, sharing and rating.
 */
public class HomeActivity extends BaseAdActivity {

    /**
     * Request code for requestStoragePermission; the answer comes back in
     * onRequestPermissionsResult under this code.
     */
    public static final int STORAGE_PERMISSION = 100;

    /**
     * The promotions last fetched by a sticker page, shown again by the other screens' preview
     * grids and "today's free app" pages.
     */
    public static List<StickerItem2> stickerItems;

    private HomeDrawerBinding binding;
    private AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        appConfig = new SettingsStore(this).getSettingInfo();
        ProgressToolbarBaseBinding content = binding.contentHome;
        setSupportActionBar(content.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, content.toolbar,
                R.string.drawer_open, R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        // Called after the listener is added, so the drawer icon matches the drawer's current
        // state.
        toggle.syncState();
        binding.navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);

        // Both fragments are created here and returned by getItem. After a recreation,
        // FragmentPagerAdapter reuses the fragments the manager restored instead of calling
        // getItem.
        Fragment[] pages = {new StickerTabsFragment(), new WallpaperTabsFragment()};
        int[] titles = {R.string.stickers, R.string.wallpapers};
        // With this behavior, only the visible page reaches the resumed state.
        content.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // The tabs take their titles from getPageTitle.
        content.tabLayout.setupWithViewPager(content.viewPager);
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        // The drawer is closed whatever item was chosen, including items that match no branch.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_status_saver) {
            startActivity(new Intent(this, WAStatusDownloaderActivity.class));
        } else if (id == R.id.nav_favourites) {
            startActivity(new Intent(this, FavouritesActivity.class));
        } else if (id == R.id.nav_liked) {
            startActivity(new Intent(this, LikedActivity.class));
        } else if (id == R.id.nav_downloaded) {
            startActivity(new Intent(this, DownloadedActivity.class));
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_rate) {
            // Opens this app's store page, built from the running package name.
            openPlayStore("https://play.google.com/store/apps/details?id=" + getPackageName(), this);
        }
        // Returning true marks the item as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The config that the sticker page fetched last, or the one SettingsStore kept from an earlier
     * run; null before the first fetch.
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * The ad and contact settings of the sticker screens, taken from the config; null without one.
     */
    public Settings getSettings() {
        // A new Settings is built on every call, so callers see whatever config setAppConfig or
        // refreshState last stored.
        return appConfig == null ? null : new Settings(appConfig);
    }

    /**
     * Takes up the config that a sticker list saved, so the settings handed on follow it.
     */
    public void refreshState() {
        AppConfig stored = new SettingsStore(this).getSettingInfo();
        // An empty store leaves the current config in place rather than clearing it.
        if (stored != null) {
            appConfig = stored;
        }
    }

    /**
     * Opens a pack's details: a pack made by the user in its own screen, any other pack (bundled
     * or downloaded) in the screen for local packs. Both read the pack as "sticker_pack".
     */
    public void openStickerPack(StickerPack stickerPack, boolean isWhite) {
        // The animated flag is used as the mark of a user-made pack, as the provider's metadata
        // comment states.
        Intent intent = new Intent(this, stickerPack.isAnimated() ? StickerPackDetailsCreatedActivity.class
                : StickerPackDetailsOfflineActivity.class);
        intent.putExtra("sticker_pack", stickerPack);
        startActivity(intent);
    }

    public void requestStoragePermission() {
        // Read and write storage are asked for together under one request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
    }
}
