/*
 * Shows one image file from disk and lets the user share it through the system chooser.
 * openWhenSaved builds the save callback: on success it takes the path of the returned Uri and
 * starts this activity with that path as the "imagePath" extra, and on failure it shows a short
 * toast. onCreate reads the extra, decodes the file into the image view and wires the back and
 * share buttons. onResume and onPause set and clear this activity as the application's current
 * activity.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.interfaces.HandleResult;

import java.io.File;

/**
 * Shows the image at the "imagePath" extra and shares it with other apps.
 */
public class SaveShareImageActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the extra; the preview and the shared Uri are both built from this
     * same path.
     */
    String imagePath;

    /**
     * The editor's and the mirror's save result: this screen on the saved file, or a message that
     * the save failed.
     */
    public static HandleResult openWhenSaved(Activity activity) {
        return new HandleResult() {
            @Override
            public void onSuccessful(Object object) {
                Intent intent = new Intent(activity, SaveShareImageActivity.class);
                // The success value must be a Uri. Only its path is passed on, so this screen
                // receives a plain file path.
                intent.putExtra("imagePath", ((Uri) object).getPath());
                activity.startActivity(intent);
            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainBaseApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share_image);
        imagePath = getIntent().getStringExtra("imagePath");

        ImageView ivImage = findViewById(R.id.ivImage);
        // A file that cannot be decoded gives a null bitmap, which leaves the view blank.
        ivImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        findViewById(R.id.btBack).setOnClickListener(view -> finish());
        findViewById(R.id.btShare).setOnClickListener(view -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(Intent.createChooser(share, getString(R.string.share_image)));
        });
    }

    @Override
    protected void onPause() {
        // Pairs with the set in onResume, so the application holds this activity only while it is
        // resumed.
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }
}
