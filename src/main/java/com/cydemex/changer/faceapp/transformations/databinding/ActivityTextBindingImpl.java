/*
 * Finds the nine text-screen views by ID in the inflated root and passes them to the parent in its
 * parameter order, then tags the root. An ID that is missing from the layout leaves its field
 * null.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class ActivityTextBindingImpl extends ActivityTextBinding {
    public ActivityTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.AviaryAppCompatButtonDone), root.findViewById(R.id.editText),
                root.findViewById(R.id.ivBold), root.findViewById(R.id.ivColor), root.findViewById(R.id.ivItalic),
                root.findViewById(R.id.ivUnderline), root.findViewById(R.id.spinner), root.findViewById(R.id.textSeekBar),
                root.findViewById(R.id.tvCancel));
        setRootTag(root);
    }
}
