/*
 * Builds the mirror screen's binding by finding its six views in the inflated root by id, passing
 * them in constructor order, then tagging the root with the binding.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class MirrorImageActivityBindingImpl extends MirrorImageActivityBinding {
    public MirrorImageActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.flMain), root.findViewById(R.id.ivMirror),
                root.findViewById(R.id.ivReflection), root.findViewById(R.id.btText), root.findViewById(R.id.btSave),
                root.findViewById(R.id.loading));
        setRootTag(root);
    }
}
