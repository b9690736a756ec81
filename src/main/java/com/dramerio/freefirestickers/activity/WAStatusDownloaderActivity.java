/*
 * Hosts four tabs of status media under a status banner ad and a toolbar with a help action. Each
 * tab is a WAStatusListFragment whose "type" argument selects all items, images, videos or
 * downloaded items. onCreate sets up the toolbar and loads the banner from the saved settings,
 * then calls setupTabs. The pager adapter built there supplies both the pages and the tab labels.
 */
package com.dramerio.freefirestickers.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.ToolbarTabBaseBinding;
import com.dramerio.freefirestickers.fragments.WAStatusListFragment;
import com.dramerio.freefirestickers.helpers.SettingsStore;
import com.dramerio.freefirestickers.l.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class WAStatusDownloaderActivity extends BaseActivity {
    private ToolbarTabBaseBinding binding;

    /**
     * To show help content dialog
     */
    private void showHelpDialog() {
        // Reuses the shared dialog_view layout with the how-to-use strings and hides its sticker
        // preview, so only the title and message show. Close, a tap outside or back dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
        builder.setView(dialogLayout);
        TextView title = dialogLayout.findViewById(R.id.title);
        TextView message = dialogLayout.findViewById(R.id.message);
        SimpleDraweeView stickerIcon = dialogLayout.findViewById(R.id.sticker_preview);
        stickerIcon.setVisibility(View.GONE);

        title.setText(getString(R.string.how_to_use_title));
        message.setText(getString(R.string.how_to_use_des));
        builder.setCancelable(true);
        builder.setPositiveButton("Close", (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * To load tab layout
     */
    private void setupTabs() {
        // Tab order follows the addFragment calls: All at 0, Image at 1, Video at 2, Downloaded at
        // 3. selectFirstTab depends on All being at index 0.
        WAStatusDownloaderActivity.TabPagerAdapter pagerAdapter = new WAStatusDownloaderActivity.TabPagerAdapter(getSupportFragmentManager());

        // Each tab gets its own Bundle, so every fragment keeps its own filter value.
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", WAStatusListFragment.StatusFilter.ALL);
        Fragment fragment = new WAStatusListFragment();
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, getString(R.string.tab_all));

        bundle = new Bundle();
        bundle.putSerializable("type", WAStatusListFragment.StatusFilter.IMAGE);
        fragment = new WAStatusListFragment();
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, getString(R.string.tab_image));

        bundle = new Bundle();
        bundle.putSerializable("type", WAStatusListFragment.StatusFilter.VIDEO);
        fragment = new WAStatusListFragment();
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, getString(R.string.tab_video));

        bundle = new Bundle();
        bundle.putSerializable("type", WAStatusListFragment.StatusFilter.DOWNLOADED);
        fragment = new WAStatusListFragment();
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, getString(R.string.tab_downloaded));


        // With four pages, an offscreen limit of 3 keeps every created tab alive, so switching
        // tabs does not rebuild its list.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);
        // Tab labels are taken from the adapter's getPageTitle, which is why this call follows
        // setAdapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // All three callbacks are empty; tab switching itself is wired by setupWithViewPager.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * To open first (All) tab
     */
    public void selectFirstTab() {
        // Moves the pager to index 0, which setupTabs fills with the All filter.
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wa_status_downloader);
        AppConfig settings = new SettingsStore(this).getSettingInfo();

        binding.toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_back);
        }

        // The settings are used here only to choose the status banner.
        loadWaStatusBanner(binding.adLayout, settings);
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wa_status_downloader, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // The help menu item from menu_wa_status_downloader opens the how-to-use dialog.
            case R.id.action_help:
                showHelpDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in parallel lists filled together by addFragment, so a position
     * indexes both. The fragments are created by setupTabs and returned as stored.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private TabPagerAdapter(FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab reaches the resumed
            // state; the other kept pages stay started.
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
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
