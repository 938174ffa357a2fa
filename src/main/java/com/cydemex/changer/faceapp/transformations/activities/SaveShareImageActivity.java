package com.cydemex.changer.faceapp.transformations.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;

import java.io.File;

/**
 * Shows the image at the "imagePath" extra and shares it with other apps.
 */
public class SaveShareImageActivity extends AppCompatActivity {
    String imagePath;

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
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }
}
