/*
 * Builds the navigation menu's binding by finding its eight text items in the root by id, passing
 * them in the order the base constructor expects, then tagging the root with the binding.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;

public class ViewNavigationMainBindingImpl extends ViewNavigationMainBinding {
    public ViewNavigationMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.tvNavAbout), root.findViewById(R.id.tvNavFilterShop),
                root.findViewById(R.id.tvNavFrameShop), root.findViewById(R.id.tvNavGallery),
                root.findViewById(R.id.tvNavMaterials), root.findViewById(R.id.tvNavPatternShop),
                root.findViewById(R.id.tvNavPrivacy), root.findViewById(R.id.tvNavStickerShop));
        setRootTag(root);
    }
}
