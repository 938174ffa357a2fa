/*
 * Shows the splash layout, deletes a temp file and asks the media scanner to rescan, then after a
 * fixed delay either opens MainActivity or hands the launch to a WarningActivity that came to the
 * front meanwhile. The splash records itself as the app's current activity on create and clears
 * that on pause, and this pointer is how the delayed check sees which screen is in front. Back
 * presses are swallowed, and onDestroy drops the pending launch.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;

import java.io.File;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds, as postDelayed expects, so 2000 gives two seconds.
     */
    private static int SA_SPLASH_TIME = 2000;
    private final Handler handler = new Handler();

    @Override
    protected void onPause() {
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainBaseApplication.getInstance().setCurrentActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        final Activity activity = this;


        try {
            File cacheDir = FileManagerHelper.getTempFile();
            // Any failure while deleting the file or sending the broadcasts is swallowed, so the
            // delayed launch below is still scheduled.
            if(cacheDir.exists()) cacheDir.delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(cacheDir)));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception ignored) {
        }

        handler.postDelayed(() -> {
            // WarningActivity sets itself current in onResume. If it is in front, the splash only
            // finishes and flags it, so MainActivity opens when the warning is left by back.
            if (MainBaseApplication.getInstance().getCurrentActivity() instanceof WarningActivity) {
                SingletonHelper.getInstance().activityWarning.isPendingMain = true;
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }, SA_SPLASH_TIME);

    }

    /**
     * A splash that is destroyed before its delay ends, e.g. on rotation, leaves the launch to the
     * new one.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Ignoring back keeps the user from leaving before the delayed launch runs.
        return;
    }
}
