/*
 * Finds rlEmpty and rv by ID in the inflated gallery root and passes them to the parent, then tags
 * the root through setRootTag. An ID that is absent from the layout leaves its field null.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class ActivityGalleryBindingImpl extends ActivityGalleryBinding {
    public ActivityGalleryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.rlEmpty), root.findViewById(R.id.rv));
        setRootTag(root);
    }
}
