/*
 * Shows a single FavouritesFragment, given the wallpaper media type in its "type" argument, as the
 * only pager page of MediaListActivity.showPage, titled "favourites".
 */
package com.dramerio.freefirestickers.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.binding.ToolbarViewPagerBaseBinding;
import com.dramerio.freefirestickers.fragments.FavouritesFragment;

/**
 * The favourites wallpapers, opened from the home drawer.
 */
public class FavouritesActivity extends MediaListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarViewPagerBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_favourites);
        Bundle arguments = new Bundle();
        // Passed as an argument, not through a setter, so the type survives recreation of the
        // fragment.
        arguments.putSerializable("type", FavouritesFragment.FavouritesMediaType.WALLPAPERS);
        FavouritesFragment page = new FavouritesFragment();
        page.setArguments(arguments);
        showPage(binding.toolbar, binding.tabLayout, binding.viewPager, page, R.string.favourites);
    }
}
