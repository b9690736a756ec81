/*
 * Holds the drawer, the navigation view and the binding of the included home content, so callers
 * reach the content's views through contentHome rather than through the drawer view.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Base for the home screen: a drawer whose content is the included content_home layout and whose
 * side panel is the navigation view.
 */
public abstract class HomeDrawerBinding extends ViewDataBinding {

    /**
     * Typed as ProgressToolbarBaseBinding, so the included layout's views are reached through that
     * binding's fields.
     */
    public final ProgressToolbarBaseBinding contentHome;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;

    protected HomeDrawerBinding(Object bindingComponent, View view, int localFieldCount,
            ProgressToolbarBaseBinding contentHome, DrawerLayout drawerLayout,
            NavigationView navigationView) {
        super(bindingComponent, view, localFieldCount);
        this.contentHome = contentHome;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }
}
