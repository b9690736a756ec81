/*
 * Sizes and fades each ViewPager page by its distance from the centre, capped at one page.
 */
package com.dramerio.freefirestickers.helpers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages shrink to 85% and fade to half as they slide away from the centre.
 */
public class SliderPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        // At position 0.5, scale is 1 − 0.15 × 0.5 = 0.925 and alpha is 0.75; beyond one page
        // alpha is 0.
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.abs(position) > 1f ? 0f : 1f - (1f - MIN_ALPHA) * distance);
    }
}
