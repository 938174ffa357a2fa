/*
 * Finds the ad photo and name views by ID in the included layout's root, passes them to the
 * parent, then tags that root through setRootTag.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class ContentNativeHomePageAdBindingImpl extends ContentNativeHomePageAdBinding {
    public ContentNativeHomePageAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.ivAdPhoto), root.findViewById(R.id.tvAdName));
        setRootTag(root);
    }
}
