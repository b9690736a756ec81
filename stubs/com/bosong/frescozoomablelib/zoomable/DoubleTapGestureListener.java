package com.bosong.frescozoomablelib.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Stand-in for frescozoomablelib's DoubleTapGestureListener: a double tap zooms the view to twice
 * its size around the tapped point, and the next double tap zooms it back out.
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableDraweeView view;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Only the view itself is scaled here, with no animation, unlike the library, which
        // animates zoom through its ZoomableController.
        float scale = view.getScaleX() > 1f ? 1f : 2f;
        view.setPivotX(e.getX());
        view.setPivotY(e.getY());
        view.setScaleX(scale);
        view.setScaleY(scale);
        return true;
    }
}
