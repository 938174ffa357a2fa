/*
 * Builds the editor screen's binding by finding each of its views in the inflated root by id and
 * handing them to the base constructor.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class EditorActivityBindingImpl extends EditorActivityBinding {
    public EditorActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The arguments follow the base constructor's parameter order, and an id absent from the
        // layout yields null for that field.
        super(bindingComponent, root, root.findViewById(R.id.btBack), root.findViewById(R.id.btSave),
                root.findViewById(R.id.btSticker), root.findViewById(R.id.btText), root.findViewById(R.id.btEffect),
                root.findViewById(R.id.btFilter), root.findViewById(R.id.btCut), root.findViewById(R.id.btBackground),
                root.findViewById(R.id.btOverlay), root.findViewById(R.id.flWork), root.findViewById(R.id.flComposed),
                root.findViewById(R.id.ivBackground), root.findViewById(R.id.ivPhoto), root.findViewById(R.id.flLayers),
                root.findViewById(R.id.ivOverlay), root.findViewById(R.id.vpSticker), root.findViewById(R.id.llBackground),
                root.findViewById(R.id.rvBackground), root.findViewById(R.id.rvBackgroundType),
                root.findViewById(R.id.llOverlay), root.findViewById(R.id.rvOverlay),
                root.findViewById(R.id.rvOverlayType), root.findViewById(R.id.flEffect));
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
    }
}
