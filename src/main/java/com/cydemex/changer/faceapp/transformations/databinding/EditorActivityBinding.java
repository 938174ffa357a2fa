/*
 * Holds the photo editor's views: nine buttons, four FrameLayouts, three ImageViews, a ViewPager,
 * two LinearLayouts and four RecyclerViews. Every field is final and set only by the constructor,
 * in parameter order, so whatever builds this binding must pass the views in the same sequence.
 * Adding a view means extending both the field list and the parameter list, and keeping the two
 * aligned.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class EditorActivityBinding extends ViewOnlyBinding {
    public final Button btBack;
    public final Button btSave;
    public final Button btSticker;
    public final Button btText;
    public final Button btEffect;
    public final Button btFilter;
    public final Button btCut;
    public final Button btBackground;
    public final Button btOverlay;
    public final FrameLayout flWork;
    public final FrameLayout flComposed;
    public final ImageView ivBackground;
    public final ImageView ivPhoto;
    public final FrameLayout flLayers;
    public final ImageView ivOverlay;
    public final ViewPager vpSticker;
    public final LinearLayout llBackground;
    public final RecyclerView rvBackground;
    public final RecyclerView rvBackgroundType;
    public final LinearLayout llOverlay;
    public final RecyclerView rvOverlay;
    public final RecyclerView rvOverlayType;
    public final FrameLayout flEffect;

    /**
     * Twenty-three views follow the root. Runs of the same type, such as the nine Buttons and the
     * RecyclerView pairs, mean a misordered argument within a run still compiles and binds the
     * wrong view.
     */
    protected EditorActivityBinding(DataBindingComponent bindingComponent, View root, Button btBack, Button btSave,
                                    Button btSticker, Button btText, Button btEffect, Button btFilter, Button btCut,
                                    Button btBackground, Button btOverlay, FrameLayout flWork, FrameLayout flComposed,
                                    ImageView ivBackground, ImageView ivPhoto, FrameLayout flLayers, ImageView ivOverlay,
                                    ViewPager vpSticker, LinearLayout llBackground, RecyclerView rvBackground,
                                    RecyclerView rvBackgroundType, LinearLayout llOverlay, RecyclerView rvOverlay,
                                    RecyclerView rvOverlayType, FrameLayout flEffect) {
        super(bindingComponent, root);
        this.btBack = btBack;
        this.btSave = btSave;
        this.btSticker = btSticker;
        this.btText = btText;
        this.btEffect = btEffect;
        this.btFilter = btFilter;
        this.btCut = btCut;
        this.btBackground = btBackground;
        this.btOverlay = btOverlay;
        this.flWork = flWork;
        this.flComposed = flComposed;
        this.ivBackground = ivBackground;
        this.ivPhoto = ivPhoto;
        this.flLayers = flLayers;
        this.ivOverlay = ivOverlay;
        this.vpSticker = vpSticker;
        this.llBackground = llBackground;
        this.rvBackground = rvBackground;
        this.rvBackgroundType = rvBackgroundType;
        this.llOverlay = llOverlay;
        this.rvOverlay = rvOverlay;
        this.rvOverlayType = rvOverlayType;
        this.flEffect = flEffect;
    }
}
