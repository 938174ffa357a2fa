/*
 * Holds the cut screen's views: reset and apply buttons, a CheckBox, a SeekBar, the
 * MultiTouchImageView being edited, a LinearLayout for ads and two crop containers. The
 * constructor only stores what it is handed; the ID lookups happen in ActivityPhotoCutBindingImpl.
 * That class's arguments must follow this parameter order, because neighbouring parameters of the
 * same type would compile when swapped.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.cydemex.changer.faceapp.transformations.widget.MultiTouchImageView;

public abstract class ActivityPhotoCutBinding extends ViewOnlyBinding {
    public final Button btReset;
    public final Button buttonApply;
    public final CheckBox checkBoxNoneCrop;
    public final SeekBar discreteSeekBarAlpha;
    public final MultiTouchImageView ivImageModifier;
    public final LinearLayout llAds;
    public final FrameLayout llRootCrop;
    public final LinearLayout llSubToolCrop;

    protected ActivityPhotoCutBinding(DataBindingComponent bindingComponent, View root, Button btReset, Button buttonApply, CheckBox checkBoxNoneCrop, SeekBar discreteSeekBarAlpha, MultiTouchImageView ivImageModifier, LinearLayout llAds, FrameLayout llRootCrop, LinearLayout llSubToolCrop) {
        super(bindingComponent, root);
        this.btReset = btReset;
        this.buttonApply = buttonApply;
        this.checkBoxNoneCrop = checkBoxNoneCrop;
        this.discreteSeekBarAlpha = discreteSeekBarAlpha;
        this.ivImageModifier = ivImageModifier;
        this.llAds = llAds;
        this.llRootCrop = llRootCrop;
        this.llSubToolCrop = llSubToolCrop;
    }
}
