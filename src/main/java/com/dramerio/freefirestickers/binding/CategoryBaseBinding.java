/*
 * Holds the views of a category screen as public final references that a subclass fills once in
 * its constructor. These are a header layout, two category layouts with their texts and indicator
 * views, an icon, a divider, a paging container and an ad container. The class declares no
 * variables or binding logic; CategoryBinding supplies the lookup and rebind behavior.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dramerio.freefirestickers.helpers.CustomViewPager;

public abstract class CategoryBaseBinding extends ViewDataBinding {

    public final LinearLayout adLayout;
    public final View divider;
    public final SimpleDraweeView iconImage;
    public final RelativeLayout categoryLayout;
    public final TextView categoryText;
    public final View indicatorOne;
    public final View indicatorTwo;
    public final LinearLayout headerLayout;
    public final RelativeLayout selectedCategoryLayout;
    public final TextView selectedCategoryText;
    public final CustomViewPager viewPager;

    /**
     * Parameter order differs from field order, with headerLayout before categoryLayout and
     * selectedCategoryLayout before categoryText. Several parameters share a type, so a swapped
     * argument still compiles but wires the wrong view.
     */
    protected CategoryBaseBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout adLayout, View divider, SimpleDraweeView iconImage,
                                  LinearLayout headerLayout, RelativeLayout categoryLayout, RelativeLayout selectedCategoryLayout, TextView categoryText,
                                  TextView selectedCategoryText, View indicatorOne, View indicatorTwo, CustomViewPager viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.adLayout = adLayout;
        this.divider = divider;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.selectedCategoryLayout = selectedCategoryLayout;
        this.categoryLayout = categoryLayout;
        this.selectedCategoryText = selectedCategoryText;
        this.categoryText = categoryText;
        this.indicatorOne = indicatorOne;
        this.indicatorTwo = indicatorTwo;
        this.viewPager = viewPager;
    }

}
