package com.cydemex.changer.faceapp.transformations.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.async.SaveBitmapAsyncTask;
import com.cydemex.changer.faceapp.transformations.databinding.MirrorImageActivityBinding;
import com.cydemex.changer.faceapp.transformations.helpers.BitmapHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.widget.MultiTouchImageView;

/**
 * Shows the selected photo mirrored (its left half next to that half's reflection), lets the user
 * add text layers from TextActivity, and saves the result.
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

        Bitmap photo = BitmapHelper.getBitmapFromUri(this, SingletonHelper.getInstance().selectedUri);
        if (photo != null) {
            binding.ivMirror.setImageBitmap(mirror(photo));
        }

        binding.btText.setOnClickListener(view -> startActivity(new Intent(this, TextActivity.class)));
        binding.btSave.setOnClickListener(this::save);
    }

    /**
     * A bitmap of the photo's size: its left half as it is, the right half that half's reflection
     * about the vertical centre line.
     */
    static Bitmap mirror(Bitmap photo) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.save();
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.restore();
        canvas.clipRect(width / 2, 0, width, height);
        canvas.scale(-1, 1, width / 2f, 0);
        canvas.drawBitmap(photo, 0, 0, null);
        return result;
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
