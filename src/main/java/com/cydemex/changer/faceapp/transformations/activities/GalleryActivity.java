/*
 * Loads the files of one of two folders into list and shows them in a two-column grid through
 * GalleryAdapter. Click and delete handlers use adapter positions as indexes into that same list,
 * so deleteFile removes from the list and notifies the adapter together to keep them aligned. A
 * banner ad is added according to the ad type in the online config. The instance is stored in
 * SingletonHelper.activityGallery while alive and is the application's current activity between
 * onResume and onPause.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.adapter.GalleryAdapter;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityGalleryBinding;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SettingHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.widget.GridSpacingItemDecoration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of saved images from one of two folders. Type 1 is the cut-photo folder; any other value is
 * the saved-photos folder. Tapping an item either hands its Uri back for the editor or
 * opens the share screen.
 */
public class GalleryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private GalleryAdapter adapter;
    private ActivityGalleryBinding binding;


    /**
     * Backs the adapter; item positions index directly into it.
     */
    List<File> list = new ArrayList<>();


    AdView adView;
    com.google.android.gms.ads.AdView mAdView;
    LinearLayout linearAdsBanner;


    public static final String MY_GALLERY_TYPE = "MY_GALLERY_TYPE";
    public static final String IS_LOAD_FOR_EDITOR = "IS_LOAD_FOR_EDITOR";


    /**
     * Folder selector; 1 means the cut-photo folder and any other value the frame folder, toggled
     * by ivChange.
     */
    int myGalleryType = 0;
    boolean isLoadForEditor = false;
    TextView tvTitle;
    ImageView ivAction;

    @Override
    protected void onResume() {
        super.onResume();
        MainBaseApplication.getInstance().setCurrentActivity(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);
        // Missing extras default to the frame folder and to share mode.
        myGalleryType = getIntent().getIntExtra(MY_GALLERY_TYPE, 0);
        isLoadForEditor = getIntent().getBooleanExtra(IS_LOAD_FOR_EDITOR, false);

        tvTitle = findViewById(R.id.tvTitle);
        ivAction = findViewById(R.id.ivAction);
        findViewById(R.id.ivChange).setVisibility(View.VISIBLE);


        // The decoration is added once here. loadPhotoGallery reruns on every folder switch and
        // does not add it again.
        binding.rv.addItemDecoration(GridSpacingItemDecoration.newBuilder()
                .spacing(40).includeEdge(true)
                .build());
        loadPhotoGallery();

        SingletonHelper.getInstance().activityGallery = this;


        linearAdsBanner = findViewById(R.id.containerAdBanner);
        linearAdsBanner.setVisibility(View.VISIBLE);

        // Default, AdMob and any unlisted type load an AdMob banner, and Banned hides the
        // container. Exceptions from ad setup are swallowed so the gallery still opens.
        switch (SingletonHelper.getInstance().getOnlineConfig().getMainAdType()) {
            case Default:
            case AdMob:
                try {
                    addAdMobBannerAds();
                } catch (Exception err) {
                }
                break;

            case FAN:
                try {
                    addFANBannerAds();
                } catch (Exception err) {
                }
                break;

            case Banned:
                linearAdsBanner.setVisibility(View.GONE);
                break;
            default:
                try {
                    addAdMobBannerAds();
                } catch (Exception err) {
                }
                break;
        }


    }

    /**
     * Each call sets the title, refills list, and attaches a new layout manager and a new adapter
     * over the refilled list.
     */
    private void loadPhotoGallery() {
        switch (myGalleryType) {
            case 0:
                tvTitle.setText("Gallery");
                break;
            case 1:
                tvTitle.setText("Cut Photo");
                break;
            default:
                tvTitle.setText("Gallery");
        }


        ivAction.setSelected(true);

        fill();
        binding.rv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GalleryAdapter(list, GalleryActivity.this, GalleryActivity.this);
        binding.rv.setAdapter(adapter);
    }

    void addAdMobBannerAds() {
        linearAdsBanner.setVisibility(View.VISIBLE);
        mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // Kept hidden until onAdLoaded, so an unfilled banner takes no space.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdUnitId(SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        String testDevice = "398565B7357A6F3187D7AA5874E775B8";
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(testDevice)
                .build();
        linearAdsBanner.addView(mAdView);

        mAdView.loadAd(adRequest);
    }

    void addFANBannerAds() {
        // An id of three characters or fewer counts as absent and falls back to AdMob; an empty id
        // has length 0 and goes to AdMob.
        if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
            linearAdsBanner.setVisibility(View.VISIBLE);

            adView = new AdView(this, SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            linearAdsBanner.addView(adView);
            adView.setVisibility(View.GONE);
            // Falls back to AdMob when the FAN banner fails to load
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On a FAN error an AdMob banner is added to the same container, while the FAN
                    // view stays GONE.
                    addAdMobBannerAds();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        } else {
            addAdMobBannerAds();
        }

    }

    /**
     * Type 1 reads the cut-photo folder and any other type the frame folder. listFiles returns
     * null when the directory is missing or unreadable, leaving list empty and showing the empty
     * view. The order is whatever listFiles returns.
     */
    private void fill() {
        String pathFile = FileManagerHelper.getPhotoFramePath().toString();
        if (myGalleryType == 1) {
            pathFile = FileManagerHelper.getPhotoPathCutPhoto().toString();
        }
        File directory = new File(pathFile);
        list.clear();
        if (directory.listFiles() != null) {
            Collections.addAll(list, directory.listFiles());
        }
        update(list.size() > 0);
    }

    /**
     * INVISIBLE rather than GONE keeps both views' layout space.
     */
    private void update(boolean filesExist) {
        binding.rlEmpty.setVisibility(filesExist ? View.INVISIBLE : View.VISIBLE);
        binding.rv.setVisibility(filesExist ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * ivAction closes the screen, and ivChange flips between the two folders and reloads. A type
     * of 2 from the intent becomes 1 on the first switch.
     */
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.ivAction:
                finish();
                break;
            case R.id.ivChange:
                if (myGalleryType == 1) {
                    myGalleryType = 0;
                } else {
                    myGalleryType = 1;
                }
                loadPhotoGallery();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Branches on the clicked view's id, so the delete control and the photo or share views
        // act differently; other ids do nothing.
        switch (view.getId()) {
            case R.id.viewDelete:
                showDialogDelete(position);
                break;
            case R.id.ivPhoto:
            case R.id.llShare:
                // In editor mode the file path is stored as a Uri in SingletonHelper.selectedUri
                // and the screen closes. Otherwise the absolute path is passed to
                // SaveShareImageActivity under "imagePath".
                if (isLoadForEditor) {
                    Uri uri = Uri.parse(list.get(position).toString());
                    SingletonHelper.getInstance().selectedUri = uri;
                    finish();
                } else {
                    File file = list.get(position);
                    Intent share = new Intent(this, SaveShareImageActivity.class);
                    share.putExtra("imagePath", file.getAbsolutePath());
                    startActivity(share);
                }
                break;
        }
    }

    private void showDialogDelete(int index) {
        // When the setting skips confirmation, the file is deleted at once and any error is
        // swallowed.
        if (SettingHelper.isGalleryDeleteWithoutConfirm()) {
            try {
                deleteFile(list.get(index), index);
            } catch (Exception err) {
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.gallery_delete_image))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.gallery_delete), (dialog, id) -> deleteFile(list.get(index), index))
                    .setNegativeButton(getString(R.string.gallery_cancel), (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * deleted is true if the file no longer exists, or if it is a regular file whose delete
     * succeeds; a null photo gives false. The entry is removed from list and the adapter whatever
     * the result.
     */
    public boolean deleteFile(File photo, int index) {
        boolean deleted = false;

        if (photo != null) {
            deleted = !photo.exists() || (photo.isFile() && photo.delete());
        }
        // Media scanner broadcasts let other apps notice the change; failures are ignored so the
        // list update below still runs.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(list.get(index).toURI())));
            sendBroadcast(intent);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception err) {
        }

        // notifyItemRemoved updates only that position. update then shows the empty view once the
        // last file is gone.
        list.remove(index);
        adapter.notifyItemRemoved(index);
        update(list.size() > 0);
        return deleted;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if it still points here, so a newer gallery instance
        // stored there is kept.
        if (SingletonHelper.getInstance().activityGallery == this) SingletonHelper.getInstance().activityGallery = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }


    /**
     * Toggles the adapter's delete mode and redraws every item so the change shows across the
     * grid.
     */
    public void onDelete(View view) {
        adapter.deleteMode = !adapter.deleteMode;
        adapter.notifyDataSetChanged();
    }


}
