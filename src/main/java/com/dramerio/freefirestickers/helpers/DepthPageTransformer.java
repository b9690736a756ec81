/*
 * Animates ViewPager pages by their position, where 0 is the page in view and 1 is one page to the
 * right.
 */
package com.dramerio.freefirestickers.helpers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The page leaving to the left slides off as usual; the page coming from the right rises from
 * behind it, fading in and growing from 75% size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        // Pages at or left of centre, and those more than a page away, are reset to normal size;
        // alpha is 0 only beyond one page on either side.
        if (position <= 0f || position > 1f) {
            page.setAlpha(position < -1f || position > 1f ? 0f : 1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // At position 0.5, scale is 0.75 + 0.25 × 0.5 = 0.875 and alpha is 0.5.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setAlpha(1f - position);
            // Cancels the pager's own slide, so the page stays in place behind the current one.
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
