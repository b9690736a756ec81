/*
 * Holds the editor screen's views as final fields that a concrete binding sets once, so the
 * editing code reaches the photo editor view, its controls and its two lists directly.
 * PhotoEditorView comes from the ja.burhanrashid52 photo editor library, so inflating this layout
 * needs that library.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Base for the image editor (activity_edit_image): the editor view, its progress bar, the undo,
 * redo, gallery, camera and save controls, and the tool and option lists.
 */
public abstract class PhotoEditorBaseBinding extends ViewDataBinding {
    public final ImageView imgCamera;
    public final ImageView imgGallery;
    public final ImageView imgRedo;
    public final ImageView imgUndo;
    public final PhotoEditorView photoEditorView;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    /**
     * rvConstraintTools and rvFilterView are both RecyclerViews and sit next to each other in the
     * constructor, so their order must match.
     */
    public final RecyclerView rvConstraintTools;
    public final RecyclerView rvFilterView;
    public final TextView txtWalls;

    /**
     * Parameters follow field order. The four ImageViews come first and share one type, so a
     * subclass that swaps any two of them still compiles.
     */
    protected PhotoEditorBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                     ImageView imgCamera, ImageView imgGallery, ImageView imgRedo,
                                     ImageView imgUndo, PhotoEditorView photoEditorView,
                                     ProgressBar progressBar, ConstraintLayout rootLayout,
                                     RecyclerView rvConstraintTools, RecyclerView rvFilterView,
                                     TextView txtWalls) {
        super(bindingComponent, view, localFieldCount);
        this.imgCamera = imgCamera;
        this.imgGallery = imgGallery;
        this.imgRedo = imgRedo;
        this.imgUndo = imgUndo;
        this.photoEditorView = photoEditorView;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.rvConstraintTools = rvConstraintTools;
        this.rvFilterView = rvFilterView;
        this.txtWalls = txtWalls;
    }
}
