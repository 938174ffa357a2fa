/*
 * Holds the home screen's views: three mode buttons, a menu button, the drawer, the shop frame, a
 * LinearLayout, the scroll view and the promotion pager. It also holds two nested bindings for
 * included layouts. Every field is final and set only by the constructor, so each keeps the view
 * it was given when bound. Adding or removing a view means changing this parameter list and the
 * matching lookups in ActivityMainBindingImpl together.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class ActivityMainBinding extends ViewOnlyBinding {
    public final Button btMenu;
    public final Button btModeCut;
    public final Button btModeEditor;
    public final Button btModeMirror;
    public final DrawerLayout drawerLayout;
    public final FrameLayout flShop;
    /**
     * These two are bindings, not views; the views of the included layouts are reached through
     * them.
     */
    public final ContentNativeHomePageAdBinding includeHomeAd;
    public final ViewNavigationMainBinding includeNavigation;
    public final LinearLayout llEditorChoice;
    public final ScrollView svHome;
    public final ViewPager vpPromotion;

    /**
     * Arguments are stored in parameter order. Four Button parameters in a row mean a swapped pair
     * still compiles and binds the wrong button.
     */
    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, Button btMenu, Button btModeCut,
                                  Button btModeEditor, Button btModeMirror, DrawerLayout drawerLayout, FrameLayout flShop,
                                  ContentNativeHomePageAdBinding includeHomeAd, ViewNavigationMainBinding includeNavigation,
                                  LinearLayout llEditorChoice, ScrollView svHome, ViewPager vpPromotion) {
        super(bindingComponent, root);
        this.btMenu = btMenu;
        this.btModeCut = btModeCut;
        this.btModeEditor = btModeEditor;
        this.btModeMirror = btModeMirror;
        this.drawerLayout = drawerLayout;
        this.flShop = flShop;
        this.includeHomeAd = includeHomeAd;
        this.includeNavigation = includeNavigation;
        this.llEditorChoice = llEditorChoice;
        this.svHome = svHome;
        this.vpPromotion = vpPromotion;
    }
}
