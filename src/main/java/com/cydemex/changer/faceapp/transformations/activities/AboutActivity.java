/*
 * Shows either an about menu or a web page inside the flMain container, picking the privacy page
 * directly when the "key" extra is true. The selected state of ivAction records whether a web page
 * is showing. onFragmentInteraction sets it and loads a page, and onAction clears it and restores
 * the menu, or finishes the activity if it was not set. The activity registers itself with
 * MainBaseApplication as the current activity between onResume and onPause.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.fragments.AboutFragment;
import com.cydemex.changer.faceapp.transformations.fragments.AboutWebFragment;

public class AboutActivity extends AppCompatActivity implements AboutFragment.OnFragmentInteractionListener {
    TextView tvTitle, tvTitleCenter;
    ImageView ivAction;

    @Override
    protected void onResume() {
        super.onResume();
        MainBaseApplication.getInstance().setCurrentActivity(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tvTitle = findViewById(R.id.tvTitle);
        ivAction = findViewById(R.id.ivAction);
        tvTitleCenter = findViewById(R.id.tvTitleCenter);

        // A true extra opens the privacy page without the menu and without a back stack entry, so
        // ivAction stays unselected and the first back press finishes.
        boolean isPrivacy = getIntent().getBooleanExtra("key", false);
        if (isPrivacy) {
            String url = getString(R.string.about_privacy_url);
            tvTitle.setText(R.string.about_privacy);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flMain, AboutWebFragment.newInstance(url))
                    .commit();
        } else {

            // The menu fragment is added to the back stack, unlike the web pages that replace it
            // later.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flMain, AboutFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        }


        ImageView ivAction2 = findViewById(R.id.ivAction2);
        ivAction2.setColorFilter(Color.WHITE);

    }

    /**
     * The view argument is never read, so onBackPressed can pass null.
     */
    public void onAction(View view) {
        tvTitle.setText(R.string.about_title);
        if (ivAction.isSelected()) {
            ivAction.setSelected(false);
            tvTitleCenter.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flMain, AboutFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        } else {
            finish();
        }

    }

    /**
     * Does not call super. Back goes through onAction instead, returning from a web page to the
     * menu or finishing from the menu.
     */
    @Override
    public void onBackPressed() {
        tvTitle.setText(R.string.about_title);
        onAction(null);
    }

    @Override
    public void onFragmentInteraction(int viewID) {
        // If viewID matches none of the three rows, url stays empty and a web fragment is still
        // loaded with "".
        String url = "";
        // Marks that a web page is shown, so the next onAction or back press returns to the menu
        // instead of finishing.
        ivAction.setSelected(true);
        switch (viewID) {
            case R.id.rlAboutUs:
                url = getString(R.string.about_us_url);
                tvTitle.setText(R.string.about_us);
                break;
            case R.id.rlPrivacy:
                url = getString(R.string.about_privacy_url);
                tvTitle.setText(R.string.about_privacy);
                break;
            case R.id.rlTerm:
                url = getString(R.string.about_term_url);
                tvTitle.setText(R.string.about_term);
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flMain, AboutWebFragment.newInstance(url))
                .commit();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, mirroring the registration in onResume.
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }


}
