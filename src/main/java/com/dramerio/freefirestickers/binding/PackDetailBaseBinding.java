/*
 * Gathers every view the pack details screens use as final fields, which a concrete binding sets
 * once from its mapped slots, together with the binding of the included download progress view.
 * The constructor registers that included binding as a child, so rebinding this binding also
 * reaches the progress view. Screen code reads the fields and toggles them directly.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of a pack's details screen (sticker_pack_details). The three details screens name the
 * same roles differently (packRecycler and stickerList, addButton and adTopLayout, ...): each
 * uses its own set, and the views of the others stay hidden or empty.
 */
public abstract class PackDetailBaseBinding extends ViewDataBinding {
    public final LinearLayout adBottomLayout;
    public final LinearLayout adContainer;
    public final LinearLayout adLayout;
    public final LinearLayout adTopLayout;
    public final Button addButton;
    public final TextView addedText;
    public final TextView alreadyAddedText;
    public final TextView authorText;
    public final LinearLayout buttonLayout;
    /**
     * Typed as plain View, so only View methods are available on these two without a cast.
     */
    public final View divider;
    public final View downloadOverlay;
    public final TextView emailText;
    public final RecyclerView packRecycler;
    public final TextView packNameText;
    public final TextView packSizeText;
    public final ProgressBar progressBar;
    public final LinearLayout progressContainer;
    /**
     * An included binding rather than a view; the progress view's own views are reached through
     * its fields.
     */
    public final ProgressDownloadBaseBinding progressLayout;
    public final CoordinatorLayout rootLayout;
    public final RecyclerView stickerList;
    public final TextView totalSizeText;
    public final SimpleDraweeView trayImage;
    public final Button unlockButton;
    public final LinearLayout whatsappLayout;

    /**
     * Parameters follow the alphabetical field order. Several share a type, such as the four
     * LinearLayouts at the start and the seven TextViews, so a swapped argument still compiles and
     * binds the wrong view.
     */
    protected PackDetailBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                    LinearLayout adBottomLayout, LinearLayout adContainer,
                                    LinearLayout adLayout, LinearLayout adTopLayout, Button addButton,
                                    TextView addedText, TextView alreadyAddedText, TextView authorText,
                                    LinearLayout buttonLayout, View divider, View downloadOverlay,
                                    TextView emailText, RecyclerView packRecycler, TextView packNameText,
                                    TextView packSizeText, ProgressBar progressBar,
                                    LinearLayout progressContainer,
                                    ProgressDownloadBaseBinding progressLayout,
                                    CoordinatorLayout rootLayout, RecyclerView stickerList,
                                    TextView totalSizeText, SimpleDraweeView trayImage,
                                    Button unlockButton, LinearLayout whatsappLayout) {
        super(bindingComponent, view, localFieldCount);
        this.adBottomLayout = adBottomLayout;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.adTopLayout = adTopLayout;
        this.addButton = addButton;
        this.addedText = addedText;
        this.alreadyAddedText = alreadyAddedText;
        this.authorText = authorText;
        this.buttonLayout = buttonLayout;
        this.divider = divider;
        this.downloadOverlay = downloadOverlay;
        this.emailText = emailText;
        this.packRecycler = packRecycler;
        this.packNameText = packNameText;
        this.packSizeText = packSizeText;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.progressLayout = progressLayout;
        // Registers progressLayout as a child binding here in the base, so subclasses need not do
        // it; the child's rebind requests then pass through this binding.
        setContainedBinding(progressLayout);
        this.rootLayout = rootLayout;
        this.stickerList = stickerList;
        this.totalSizeText = totalSizeText;
        this.trayImage = trayImage;
        this.unlockButton = unlockButton;
        this.whatsappLayout = whatsappLayout;
    }
}
