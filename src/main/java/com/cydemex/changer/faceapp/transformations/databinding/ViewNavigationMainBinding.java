/*
 * Holds the eight text items of the navigation menu as final fields, set once in the constructor
 * from views a subclass finds; there is nothing to bind, as the ViewOnlyBinding base runs no
 * expressions.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

public abstract class ViewNavigationMainBinding extends ViewOnlyBinding {
    public final TextView tvNavAbout;
    public final TextView tvNavFilterShop;
    public final TextView tvNavFrameShop;
    public final TextView tvNavGallery;
    public final TextView tvNavMaterials;
    public final TextView tvNavPatternShop;
    public final TextView tvNavPrivacy;
    public final TextView tvNavStickerShop;

    /**
     * The parameters must arrive in exactly this order: all are TextViews, so a swap would still
     * compile but attach fields to the wrong items.
     */
    protected ViewNavigationMainBinding(DataBindingComponent bindingComponent, View root, TextView tvNavAbout,
                                        TextView tvNavFilterShop, TextView tvNavFrameShop, TextView tvNavGallery,
                                        TextView tvNavMaterials, TextView tvNavPatternShop, TextView tvNavPrivacy,
                                        TextView tvNavStickerShop) {
        super(bindingComponent, root);
        this.tvNavAbout = tvNavAbout;
        this.tvNavFilterShop = tvNavFilterShop;
        this.tvNavFrameShop = tvNavFrameShop;
        this.tvNavGallery = tvNavGallery;
        this.tvNavMaterials = tvNavMaterials;
        this.tvNavPatternShop = tvNavPatternShop;
        this.tvNavPrivacy = tvNavPrivacy;
        this.tvNavStickerShop = tvNavStickerShop;
    }
}
