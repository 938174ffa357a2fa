/*
 * Full-screen warning that registers itself in SingletonHelper on create, and as the current
 * activity while resumed, so SplashActivity can detect it and set isPendingMain. Back is blocked
 * when the launching intent carried isDead, or when the url_check string resource is not contained
 * in the fixed string literal. Otherwise the screen closes with a fade, and if isPendingMain was
 * set it starts MainActivity once and clears the flag.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.helpers.PlayStoresHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;

public class WarningActivity extends Activity {

    private boolean isDead;
    /**
     * Set by SplashActivity when its delay ends while this screen is in front.
     */
    public boolean isPendingMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SingletonHelper.getInstance().activityWarning = this;

        final Intent iFrom = getIntent();
        // A missing extra reads as false, so back works unless the sender set it.
        isDead = iFrom.getBooleanExtra("isDead", false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_warning);
    }

    @Override
    protected void onPause() {
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainBaseApplication.getInstance().setCurrentActivity(this);
    }

    public void openDevPage(View v) {
        PlayStoresHelper.openPlayStore(this, "SampleStudio");
    }


    @Override
    public void onBackPressed() {
        if (isDead) return;
        if (!"https://raw.githubusercontent.com/sampleuser/samplerepo/master/online.json"
                .contains(getString(R.string.url_check)))
            return;

        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        if (SingletonHelper.getInstance().activityWarning.isPendingMain) {
            SingletonHelper.getInstance().activityWarning.isPendingMain = false;
            this.startActivity(new Intent(this, MainActivity.class));
        }
    }
}
