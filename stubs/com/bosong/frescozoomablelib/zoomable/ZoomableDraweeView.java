package com.bosong.frescozoomablelib.zoomable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for frescozoomablelib's ZoomableDraweeView: a SimpleDraweeView that hands its touches
 * to the tap listener set on it.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private GestureDetector tapDetector;

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        tapDetector = new GestureDetector(getContext(), tapListener);
    }

    /**
     * Pinch zoom is never handled in this stub; the library's view also pinch-zooms through its
     * controller.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapDetector == null) {
            return super.onTouchEvent(event);
        }
        tapDetector.onTouchEvent(event);
        return true;
    }
}
