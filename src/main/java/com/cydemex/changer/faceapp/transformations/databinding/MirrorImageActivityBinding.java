/*
 * Holds the mirror screen's views as final fields, each set once by the constructor from the
 * lookups a subclass passes in; with the ViewOnlyBinding base there are no variables or bindings
 * to run.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class MirrorImageActivityBinding extends ViewOnlyBinding {
    public final FrameLayout flMain;
    public final ImageView ivMirror;
    public final ImageView ivReflection;
    public final Button btText;
    public final Button btSave;
    /**
     * Kept as a plain View, so the layout may use any view type for it.
     */
    public final View loading;

    protected MirrorImageActivityBinding(DataBindingComponent bindingComponent, View root, FrameLayout flMain, ImageView ivMirror, ImageView ivReflection, Button btText, Button btSave, View loading) {
        super(bindingComponent, root);
        this.flMain = flMain;
        this.ivMirror = ivMirror;
        this.ivReflection = ivReflection;
        this.btText = btText;
        this.btSave = btSave;
        this.loading = loading;
    }
}
