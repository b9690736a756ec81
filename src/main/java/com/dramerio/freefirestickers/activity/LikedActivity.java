/*
 * Shows a single LikedFragment, given the wallpaper media type in its "type" argument, as the only
 * pager page of MediaListActivity.showPage, titled "liked".
 */
package com.dramerio.freefirestickers.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.TabbedPagerBaseBinding;
import com.dramerio.freefirestickers.fragments.LikedFragment;

/**
 * The liked wallpapers, opened from the home drawer.
 */
public class LikedActivity extends MediaListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabbedPagerBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_liked);
        Bundle arguments = new Bundle();
        // The fragment receives the type through its arguments, so the type is kept when the
        // fragment is recreated.
        arguments.putSerializable("type", LikedFragment.LikedMediaType.WALLPAPERS);
        LikedFragment page = new LikedFragment();
        page.setArguments(arguments);
        showPage(binding.toolbar, binding.tabLayout, binding.viewPager, page, R.string.liked);
    }
}
