/*
 * Shows the stickers held in HomeActivity's static list as a two-column grid. The list is shuffled
 * each time the view is built, so the order changes per visit. Swipe refresh, the native ad block,
 * the empty-state block and the progress bar are all switched off. Before a fragment context
 * exists, onCreate stores the host activity, and setupRecyclerView builds the grid with it.
 */
package com.dramerio.freefirestickers.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.binding.StickersBaseBinding2;
import com.dramerio.freefirestickers.l.StickerItem2;

import java.util.Collections;
import java.util.List;

public class StickerListFragment extends BaseFragment {
    private Activity hostActivity;
    private StickersBaseBinding2 binding;
    private AdPreviewAdapter stickerAdapter;

    /**
     * Returns the activity captured in onCreate rather than the framework's attached context, so
     * this is null until onCreate has run.
     */
    @Override
    public Context getContext() {
        return hostActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_list, container, false);
        binding.nativeAdLayout.setVisibility(View.GONE);
        binding.noRecordLayout.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.noRecordTitle.setText("");
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.stickersRecycler.getLayoutParams();
        // These margin values are raw pixels, so the 144 top gap covers a different physical
        // height on each screen density.
        layoutParams.setMargins(0, 144, 0, 0);
        binding.stickersRecycler.setLayoutParams(layoutParams);
        setupRecyclerView();
        loadStickers();
        return binding.getRoot();
    }

    private void loadStickers() {
        List<StickerItem2> items = HomeActivity.stickerItems;
        // The shuffle reorders the shared static list in place, so any other code reading
        // HomeActivity.stickerItems sees the new order too.
        if (items != null) Collections.shuffle(items);
        stickerAdapter.setItems(HomeActivity.stickerItems);
    }

    private void setupRecyclerView() {
        stickerAdapter = new AdPreviewAdapter();
        binding.stickersRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.stickersRecycler.setAdapter(stickerAdapter);
    }
}
