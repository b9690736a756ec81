/*
 * Shows a single DownloadListFragment, told through its "type" argument to list wallpapers, as the
 * only pager page under a toolbar titled "downloaded", using MediaListActivity.showPage.
 */
package com.dramerio.freefirestickers.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.TabbedPagerBaseBinding;
import com.dramerio.freefirestickers.fragments.DownloadListFragment;

/**
 * The downloaded wallpapers, opened from the home drawer.
 */
public class DownloadedActivity extends MediaListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabbedPagerBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_downloaded);
        Bundle arguments = new Bundle();
        // The media type goes in the fragment's arguments, which the framework keeps when the
        // fragment is recreated.
        arguments.putSerializable("type", DownloadListFragment.MediaType.WALLPAPERS);
        DownloadListFragment page = new DownloadListFragment();
        page.setArguments(arguments);
        showPage(binding.toolbar, binding.tabLayout, binding.viewPager, page, R.string.downloaded);
    }
}
