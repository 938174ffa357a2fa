/*
 * Builds the home binding by finding each view by ID in the inflated root, in the order the parent
 * constructor expects, then tags the root.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    /**
     * The two included layouts are bound layouts of their own, bound through their root tags.
     */
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each lookup's type is inferred from the parent's parameters, so a view of the wrong type
        // fails only at run time, with a ClassCastException.
        super(bindingComponent, root, root.findViewById(R.id.btMenu), root.findViewById(R.id.btModeCut),
                root.findViewById(R.id.btModeEditor), root.findViewById(R.id.btModeMirror),
                root.findViewById(R.id.drawerLayout), root.findViewById(R.id.flShop),
                DataBindingUtil.bind(root.findViewById(R.id.includeHomeAd), bindingComponent),
                DataBindingUtil.bind(root.findViewById(R.id.includeNavigation), bindingComponent),
                root.findViewById(R.id.llEditorChoice), root.findViewById(R.id.svHome),
                root.findViewById(R.id.vpPromotion));
        // Runs after super, so every field is already set when the root is tagged.
        setRootTag(root);
    }
}
