/*
 * Holds direct references to the seven views of the create-pack layout for code that inflates it.
 * Each field is final and set once by the protected constructor, which a concrete subclass calls
 * after it has found the views. The superclass constructor runs first, with the binding component,
 * the root view and the count of observed local fields.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.helpers.CustomViewPager;

public abstract class CreatePackBaseBinding extends ViewDataBinding {
    public final LinearLayout adLayout;

    public final AppBarLayout appBarLayout;

    public final FloatingActionButton fabCreatePack;

    public final ConstraintLayout rootLayout;

    public final TabLayout tabLayout;

    public final CustomViewPager viewPager;

    public final Button whatsappGroup;

    /**
     * A field receives null if the subclass found no view for that slot; nothing here checks the
     * arguments.
     */
    protected CreatePackBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLayout, AppBarLayout appBarLayout,
            FloatingActionButton fabCreatePack, ConstraintLayout rootLayout, TabLayout tabLayout,
            CustomViewPager viewPager, Button whatsappGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.appBarLayout = appBarLayout;
        this.fabCreatePack = fabCreatePack;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.whatsappGroup = whatsappGroup;
    }
}
