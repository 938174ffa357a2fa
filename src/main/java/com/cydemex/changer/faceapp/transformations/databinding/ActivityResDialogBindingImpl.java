/*
 * Finds the six dialog views by ID in the inflated root and passes them to the parent in its
 * parameter order, then tags the root through setRootTag.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class ActivityResDialogBindingImpl extends ActivityResDialogBinding {
    public ActivityResDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.btDownload), root.findViewById(R.id.ivCover),
                root.findViewById(R.id.progressBar), root.findViewById(R.id.tvName),
                root.findViewById(R.id.tvSize), root.findViewById(R.id.tvStatus));
        setRootTag(root);
    }
}
