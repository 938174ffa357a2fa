/*
 * Finds the eight cut-screen views by ID in the inflated root and passes them to the parent in its
 * parameter order, then tags the root. Each lookup's type is inferred from the parent constructor,
 * so a mismatched view fails only at run time.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class ActivityPhotoCutBindingImpl extends ActivityPhotoCutBinding {
    public ActivityPhotoCutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.btReset), root.findViewById(R.id.buttonApply),
                root.findViewById(R.id.checkBoxNoneCrop), root.findViewById(R.id.discreteSeekBarAlpha),
                root.findViewById(R.id.ivImageModifier), root.findViewById(R.id.llAds),
                root.findViewById(R.id.llRootCrop), root.findViewById(R.id.llSubToolCrop));
        setRootTag(root);
    }
}
