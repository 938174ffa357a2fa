/*
 * Holds final references to the gallery layout's empty-state RelativeLayout and its RecyclerView.
 * They are set once by the constructor, and the subclass finds them in the inflated root.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class ActivityGalleryBinding extends ViewOnlyBinding {
    public final RelativeLayout rlEmpty;
    public final RecyclerView rv;

    protected ActivityGalleryBinding(DataBindingComponent bindingComponent, View root, RelativeLayout rlEmpty, RecyclerView rv) {
        super(bindingComponent, root);
        this.rlEmpty = rlEmpty;
        this.rv = rv;
    }
}
