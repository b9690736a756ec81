/*
 * Shared base of the favourites, liked and downloaded screens. A subclass inflates its layout and
 * then calls showPage with the binding's toolbar, tabs and pager, plus the fragment to show.
 * showPage wires all of these into a one-page pager. showWallpaperAd and showVideoAd give the
 * fragments public access to BaseAdActivity's banner loaders.
 */
package com.dramerio.freefirestickers.activity;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.l.AppConfig;
import com.google.android.material.tabs.TabLayout;

/**
 * Host of one saved-media list (favourites, liked, downloaded): a toolbar with up navigation and
 * the list's fragment as the single page of the pager. The fragments place their banner through
 * showWallpaperAd or showVideoAd.
 */
public abstract class MediaListActivity extends BaseAdActivity {

    /**
     * Has to run after setContentView, because the views come from the subclass's binding. The
     * toolbar becomes the action bar.
     */
    protected void showPage(Toolbar toolbar, TabLayout tabLayout, ViewPager viewPager, Fragment page, int titleId) {
        setSupportActionBar(toolbar);
        // Skips the up button and title if no action bar is present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(titleId);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // Always exactly one page, the fragment that was passed in.
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titleId);
            }
        });
        // The tab row shows the single page's title.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Forwards to BaseAdActivity with the container and config chosen by the calling fragment.
     */
    public void showWallpaperAd(LinearLayout layout, AppConfig appConfig) {
        loadWallpaperBanner(layout, appConfig);
    }

    public void showVideoAd(LinearLayout layout, AppConfig appConfig) {
        loadVideoBanner(layout, appConfig);
    }
}
