package com.cydemex.changer.faceapp.transformations.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.async.LoadImageAsyncTask;
import com.cydemex.changer.faceapp.transformations.async.SaveBitmapAsyncTask;
import com.cydemex.changer.faceapp.transformations.databinding.MirrorImageActivityBinding;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.widget.MultiTouchImageView;

/**
 * Shows the selected photo next to its reflection (the same bitmap in a second, flipped view), lets
 * the user add text layers from TextActivity, and saves the result.
 */
public class MirrorImageActivity extends AppCompatActivity {
    private MirrorImageActivityBinding binding;

    @Override
    protected void onResume() {
        super.onResume();
        MainBaseApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.mirror_image_activity);
        SingletonHelper.getInstance().activityMirror = this;

        // Both views sit at the middle: the photo at the left view's end, its flipped copy (scaleX -1
        // in the layout) at the right view's start.
        new LoadImageAsyncTask(this, SingletonHelper.getInstance().selectedUri, binding.ivMirror, binding.ivReflection,
                ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_END).execute();

        binding.btText.setOnClickListener(view -> startActivity(new Intent(this, TextActivity.class)));
        binding.btSave.setOnClickListener(this::save);
    }

    /** Called by TextActivity with the text drawn as a bitmap; it becomes a movable layer. */
    public void onResultTextBitmap(Bitmap bitmap) {
        MultiTouchImageView layer = new MultiTouchImageView(this);
        layer.setImageBitmap(bitmap);
        binding.flMain.addView(layer);
    }

    private void save(View view) {
        SaveBitmapAsyncTask task = new SaveBitmapAsyncTask(this, binding.flMain, SaveShareImageActivity.openWhenSaved(this));
        task.setMyLoadingDialog(binding.loading);
        task.execute();
    }

    @Override
    protected void onPause() {
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }
}
