/*
 * Holds the photo and name views of the included home ad layout. ActivityMainBindingImpl gets an
 * instance through DataBindingUtil.bind on that include's root.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ContentNativeHomePageAdBinding extends ViewOnlyBinding {
    public final ImageView ivAdPhoto;
    public final TextView tvAdName;

    protected ContentNativeHomePageAdBinding(DataBindingComponent bindingComponent, View root, ImageView ivAdPhoto, TextView tvAdName) {
        super(bindingComponent, root);
        this.ivAdPhoto = ivAdPhoto;
        this.tvAdName = tvAdName;
    }
}
