/*
 * Holds the text-entry screen's views: a done Button, an EditText, four ImageViews for bold,
 * colour, italic and underline, a Spinner, a SeekBar and a cancel TextView. Each field name
 * matches its layout ID, which is why AviaryAppCompatButtonDone keeps its capital first letter.
 * The fields are final and set once in parameter order.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class ActivityTextBinding extends ViewOnlyBinding {
    public final Button AviaryAppCompatButtonDone;
    public final EditText editText;
    public final ImageView ivBold;
    public final ImageView ivColor;
    public final ImageView ivItalic;
    public final ImageView ivUnderline;
    public final Spinner spinner;
    public final SeekBar textSeekBar;
    public final TextView tvCancel;

    /**
     * The four ImageView parameters sit side by side, so their order here and in the Impl's
     * lookups must stay aligned.
     */
    protected ActivityTextBinding(DataBindingComponent bindingComponent, View root, Button AviaryAppCompatButtonDone, EditText editText, ImageView ivBold, ImageView ivColor, ImageView ivItalic, ImageView ivUnderline, Spinner spinner, SeekBar textSeekBar, TextView tvCancel) {
        super(bindingComponent, root);
        this.AviaryAppCompatButtonDone = AviaryAppCompatButtonDone;
        this.editText = editText;
        this.ivBold = ivBold;
        this.ivColor = ivColor;
        this.ivItalic = ivItalic;
        this.ivUnderline = ivUnderline;
        this.spinner = spinner;
        this.textSeekBar = textSeekBar;
        this.tvCancel = tvCancel;
    }
}
