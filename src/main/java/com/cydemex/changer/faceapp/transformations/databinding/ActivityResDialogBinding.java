/*
 * Holds the pack dialog's views: a download button, the cover image, a progress bar, and TextViews
 * for name, size and status. All are final and set in parameter order. The last three parameters
 * are all TextViews, so swapping two of them would compile and show text in the wrong field.
 */
package com.cydemex.changer.faceapp.transformations.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ActivityResDialogBinding extends ViewOnlyBinding {
    public final Button btDownload;
    public final ImageView ivCover;
    public final ProgressBar progressBar;
    public final TextView tvName;
    public final TextView tvSize;
    public final TextView tvStatus;

    protected ActivityResDialogBinding(DataBindingComponent bindingComponent, View root, Button btDownload, ImageView ivCover, ProgressBar progressBar, TextView tvName, TextView tvSize, TextView tvStatus) {
        super(bindingComponent, root);
        this.btDownload = btDownload;
        this.ivCover = ivCover;
        this.progressBar = progressBar;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.tvStatus = tvStatus;
    }
}
