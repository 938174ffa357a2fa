/*
 * Lets the user cut out part of a photo by hand and save the result. The photo comes from the
 * shared SingletonHelper state, either a URI or a bitmap, or else from the system picker. It can
 * first pass through a square UCrop step, and is then decoded off the main thread. handleBitmap
 * places the photo in a fresh HandCropView. The crop, reset and seek-bar handlers move between
 * that editing view and a preview of the result in ivImageModifier, enabling or disabling the
 * apply button as they go. onApply saves the preview; outside stand-alone mode it stores the saved
 * URI in the shared state, may show an interstitial, and then closes the screen. Banner and
 * interstitial ads load from either of two networks, with a bounded fallback between them.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.async.DownloadBitmapAsyncTask;
import com.cydemex.changer.faceapp.transformations.async.SaveBitmapAsyncTask;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityPhotoCutBinding;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SettingHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.interfaces.HandleResult;
import com.cydemex.changer.faceapp.transformations.widget.crop.HandCropView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoCutActivity extends Activity {
    /**
     * When true and the crop setting is on, the shared bitmap is first written to a temp file and
     * sent through UCrop; otherwise it goes straight to hand cutting.
     */
    public static final String EXTRA_FROM_BACKGROUND_CUT_MODE = "EXTRA_FROM_BACKGROUND_CUT_MODE";
    /**
     * When true, onApply saves with no target path and no callback, so the screen stays open and
     * no interstitial is shown after saving.
     */
    public static final String EXTRA_FROM_STAND_ALONE = "EXTRA_FROM_STAND_ALONE";
    /**
     * The two request codes let onActivityResult tell a picker result from a crop result.
     */
    private static final int ACTION_REQUEST_GALLERY = 5000;
    private static final int REQUEST_CROP = 5002;
    AdView adView;
    ActivityPhotoCutBinding binding;
    /**
     * Holds the last bitmap delivered by onReceivedPhoto; it is only written, and handleBitmap
     * receives it directly.
     */
    private Bitmap bmPhoto;
    /**
     * Null until the first photo reaches handleBitmap, which replaces it each time. Every button
     * handler checks it for null, so taps before a photo arrives do nothing.
     */
    private HandCropView handCropView;
    /**
     * Only one of the two interstitial fields is normally filled at a time, one per ad network.
     * onApply checks the AdMob one first.
     */
    InterstitialAd interstitialAd;
    private boolean isStandAlone;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private Context mContext;
    /**
     * Target folder for saves outside stand-alone mode, resolved once in onCreate.
     */
    private File mGalleryFolder;
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Counts fallback attempts between networks; it is never reset, so the limit applies for the
     * life of this screen.
     */
    int reloadCountBanner = 0;
    int reloadCountInterstitial = 0;
    /**
     * Shared by every DownloadBitmapAsyncTask started here, so the initial load and each later
     * crop result all end in handleBitmap. A failed decode is ignored and leaves the previous view
     * as it was.
     */
    private HandleResult onReceivedPhoto = new HandleResult() {
        @Override
        public void onSuccessful(Object result) {
            PhotoCutActivity.this.bmPhoto = (Bitmap) result;
            PhotoCutActivity.this.handleBitmap(PhotoCutActivity.this.bmPhoto);
        }

        @Override
        public void onFail(Object object) {

        }
    };
    /**
     * Passed to each new HandCropView; its callback does nothing here.
     */
    HandCropView.HandleCrop handleCrop = new HandCropView.HandleCrop() {
        @Override
        public void allowCrop() {
        }
    };

    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_cut);
        this.mContext = this;
        this.isStandAlone = getIntent().getBooleanExtra(EXTRA_FROM_STAND_ALONE, false);
        this.mGalleryFolder = FileManagerHelper.getPhotoPathCutPhoto();
        // A shared URI takes priority over a shared bitmap; with neither set, the picker opens.
        if (SingletonHelper.getInstance().selectedUri != null) {
            if (SettingHelper.isCropPhotoCut()) {
                try {
                    // Crops to a square (1:1); the result comes to the crop branch of
                    // onActivityResult. If starting the crop throws, nothing is shown and no
                    // picker is opened.
                    UCrop.of(SingletonHelper.getInstance().selectedUri, FileManagerHelper.getUriTempFile()).withAspectRatio(1.0f, 1.0f).start(this, REQUEST_CROP);
                } catch (Exception e) {
                }
            } else {
                // Decoding runs asynchronously; the bitmap arrives later through onReceivedPhoto.
                new DownloadBitmapAsyncTask(this, SingletonHelper.getInstance().selectedUri, this.onReceivedPhoto).execute();
            }
        } else if (SingletonHelper.getInstance().selectedBitmap != null) {
            if (getIntent().getBooleanExtra(EXTRA_FROM_BACKGROUND_CUT_MODE, false) && SettingHelper.isCropPhotoCut()) {
                // UCrop needs a file URI, so the in-memory bitmap is written out as PNG first; PNG
                // is lossless, so the quality value 100 has no effect.
                File selectedFile = FileManagerHelper.getTempFile();
                Bitmap bitmap = SingletonHelper.getInstance().selectedBitmap;
                try (FileOutputStream out = new FileOutputStream(selectedFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    Uri uri = Uri.fromFile(selectedFile);
                    // The same URI is both source and destination, so the crop overwrites the temp
                    // file.
                    UCrop.of(uri, uri).withAspectRatio(1.0f, 1.0f).start(this, REQUEST_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                    // With no file to crop, the photo is used as it is.
                    handleBitmap(bitmap);
                }
            } else {
                // Without the background-cut flag or the crop setting, the shared bitmap is used
                // as it is, with no copy to disk.
                handleBitmap(SingletonHelper.getInstance().selectedBitmap);
            }
        } else {
            // The result comes back to onActivityResult under ACTION_REQUEST_GALLERY.
            pickFromGallery(ACTION_REQUEST_GALLERY);
        }
        // Set before the listener is attached, so this starting value of 20 does not trigger a
        // preview render.
        this.binding.discreteSeekBarAlpha.setProgress(20);
        this.binding.discreteSeekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Any change of the alpha value re-renders the cut result, the same steps as onCrop.
            // getResultBitmap gets true as its first argument when checkBoxNoneCrop is unchecked,
            // and the current progress as its second.
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (PhotoCutActivity.this.handCropView != null) {
                    PhotoCutActivity.this.binding.llSubToolCrop.setVisibility(View.GONE);
                    PhotoCutActivity.this.binding.buttonApply.setTextColor(PhotoCutActivity.this.getResources().getColor(R.color.editor_orange_color));
                    PhotoCutActivity.this.binding.buttonApply.setClickable(true);
                    PhotoCutActivity.this.binding.ivImageModifier.setImageBitmap(PhotoCutActivity.this.handCropView.getResultBitmap(!PhotoCutActivity.this.binding.checkBoxNoneCrop.isChecked(), PhotoCutActivity.this.binding.discreteSeekBarAlpha.getProgress()));
                    PhotoCutActivity.this.binding.ivImageModifier.setVisibility(View.VISIBLE);
                    PhotoCutActivity.this.handCropView.setVisibility(View.GONE);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.binding.ivImageModifier.setRotateTouchCount(3);
        // The ad container stays hidden until a banner reports a load, whose listener then shows
        // it.
        this.binding.llAds.setVisibility(View.GONE);
        // Ads load only when showEditorBanner is positive. An ID of three characters or fewer
        // counts as absent in every check below.
        if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getShowEditorBanner() > 0) {
            // For FAN the FAN IDs are tried first and AdMob is the fallback. For Default, AdMob
            // and any other type the order is reversed. Banned loads nothing.
            switch (SingletonHelper.getInstance().getOnlineConfig().getMainAdType()) {
                case Banned:
                    break;
                case Default:
                case AdMob:
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob().length() > 3) {
                        this.addAdMobBannerAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
                        this.addFANBannerAds();
                    }
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialAdMob().length() > 3) {
                        this.loadAdMobInterstitialAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialFAN().length() > 3) {
                        this.loadFANInterstitialAds();
                    }
                    break;
                case FAN:
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
                        this.addFANBannerAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob().length() > 3) {
                        this.addAdMobBannerAds();
                    }
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialFAN().length() > 3) {
                        this.loadFANInterstitialAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialAdMob().length() > 3) {
                        this.loadAdMobInterstitialAds();
                    }
                    break;
                default:
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob().length() > 3) {
                        this.addAdMobBannerAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
                        this.addFANBannerAds();
                    }
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialAdMob().length() > 3) {
                        this.loadAdMobInterstitialAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialFAN().length() > 3) {
                        this.loadFANInterstitialAds();
                    }
                    break;
            }
        }
    }

    /**
     * Clears the container first, so a fallback from the other network replaces any earlier banner
     * instead of stacking under it.
     */
    void addAdMobBannerAds() {
        this.binding.llAds.removeAllViews();
        this.mAdView = new com.google.android.gms.ads.AdView(this);
        this.mAdView.setAdSize(AdSize.SMART_BANNER);
        this.mAdView.setAdUnitId(SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob());
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        this.binding.llAds.addView(this.mAdView);
        // The container is made visible only from onAdLoaded, so a banner that never loads leaves
        // no blank space.
        this.mAdView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Fall back to the other ad network a limited number of times
                // The check uses the count from before the increment, so a failure switches to the
                // other network only while the count was 0 to 3. That allows at most four
                // switches. The counter is shared by the AdMob and FAN banner listeners, so
                // alternating failures draw from one budget.
                if (PhotoCutActivity.this.reloadCountBanner++ < 4 && SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
                    PhotoCutActivity.this.addFANBannerAds();
                }
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                PhotoCutActivity.this.binding.llAds.setVisibility(View.VISIBLE);
            }
        });
        this.mAdView.loadAd(adRequest);
    }

    /**
     * Mirrors addAdMobBannerAds for the FAN banner: the container is cleared and then a 50dp-high
     * banner is added.
     */
    void addFANBannerAds() {
        this.binding.llAds.removeAllViews();
        this.adView = new AdView(this, SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        this.adView.setAdListener(new com.facebook.ads.AdListener() {
            public void onError(Ad ad, AdError adError) {
                // Increments the same reloadCountBanner as the AdMob listener, so the two banners
                // together make at most four switches.
                if (PhotoCutActivity.this.reloadCountBanner++ < 4 && SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob().length() > 3) {
                    PhotoCutActivity.this.addAdMobBannerAds();
                }
            }

            public void onAdLoaded(Ad ad) {
                PhotoCutActivity.this.binding.llAds.setVisibility(View.VISIBLE);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.binding.llAds.addView(this.adView);
        this.adView.loadAd();
    }

    /**
     * Any exception while building or loading is swallowed. mInterstitialAd may then be set but
     * not loaded, which onApply handles by checking isLoaded.
     */
    void loadAdMobInterstitialAds() {
        try {
            this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialAdMob());
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            // This listener only handles load failure; onApply replaces it just before showing the
            // ad.
            this.mInterstitialAd.setAdListener(new AdListener() {
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Same post-increment limit as the banners, with a separate counter: at most
                    // four switches for interstitials.
                    if (PhotoCutActivity.this.reloadCountInterstitial++ < 4 && SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialFAN().length() > 3) {
                        PhotoCutActivity.this.loadFANInterstitialAds();
                    }
                }
            });
            this.mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    void loadFANInterstitialAds() {
        // The FAN interstitial is only loaded here; onApply shows it if it is ready when saving
        // succeeds.
        this.interstitialAd = new InterstitialAd(this, SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialFAN());
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                // Falls back to AdMob under the same shared interstitial limit.
                if (PhotoCutActivity.this.reloadCountInterstitial++ < 4 && SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getInterstitialAdMob().length() > 3) {
                    PhotoCutActivity.this.loadAdMobInterstitialAds();
                }
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.interstitialAd.loadAd();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Any result other than RESULT_OK, whether from the gallery picker or from the crop
        // screen, closes this screen through onBackPressed, which also clears the shared selected
        // bitmap.
        if (resultCode != RESULT_OK) {
            onBackPressed();
        } else if (requestCode == ACTION_REQUEST_GALLERY) {
            // A picked image goes through the square crop when the setting is on; otherwise it is
            // decoded directly.
            if (SettingHelper.isCropPhotoCut()) {
                try {
                    UCrop.of(resultIntent.getData(), FileManagerHelper.getUriTempFile()).withAspectRatio(1.0f, 1.0f).start(this, REQUEST_CROP);
                } catch (Exception e) {
                }
            } else {
                new DownloadBitmapAsyncTask(this, resultIntent.getData(), this.onReceivedPhoto).execute();
            }
        } else if (requestCode == REQUEST_CROP) {
            // UCrop.getOutput reads the cropped file's URI from the result intent; decoding it
            // reaches handleBitmap, which discards the earlier cut view.
            new DownloadBitmapAsyncTask(this, UCrop.getOutput(resultIntent), this.onReceivedPhoto).execute();
        }
    }

    /**
     * Saves a clone of the bitmap currently in ivImageModifier, that is, the last rendered cut
     * result.
     */
    public void onApply(View view) {
        View loadingView = findViewById(R.id.viewLoading);
        if (this.isStandAlone) {
            SaveBitmapAsyncTask saveBitmapAsyncTask = new SaveBitmapAsyncTask(this, this.binding.ivImageModifier.getCloneBitmap(), true, null);
            saveBitmapAsyncTask.setMyLoadingDialog(loadingView);
            saveBitmapAsyncTask.execute();
            return;
        }
        // The file name is built with getNextFileName, so each save in this mode makes a new
        // timestamped file in mGalleryFolder.
        SaveBitmapAsyncTask saveBitmapAsyncTask = new SaveBitmapAsyncTask(this, this.binding.ivImageModifier.getCloneBitmap(), getNextFileName().getAbsolutePath(), true, new HandleResult() {
            public void onSuccessful(Object object) {
                // The saved file's URI is handed back through the shared state for whichever
                // screen runs next.
                SingletonHelper.getInstance().selectedUri = (Uri) object;
                if (PhotoCutActivity.this.mInterstitialAd != null && PhotoCutActivity.this.mInterstitialAd.isLoaded()) {
                    // The AdMob listener is replaced so that closing the ad closes this screen.
                    // Without an ad ready, the screen closes at once.
                    PhotoCutActivity.this.mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            PhotoCutActivity.this.onBackPressed();
                        }
                    });
                    PhotoCutActivity.this.mInterstitialAd.show();
                } else if (PhotoCutActivity.this.interstitialAd != null && PhotoCutActivity.this.interstitialAd.isAdLoaded()) {
                    // Same close-on-dismiss behaviour for the FAN interstitial, used only when no
                    // AdMob interstitial is loaded.
                    PhotoCutActivity.this.interstitialAd.setAdListener(new InterstitialAdListener() {
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        public void onInterstitialDismissed(Ad ad) {
                            PhotoCutActivity.this.onBackPressed();
                        }

                        public void onError(Ad ad, AdError adError) {
                        }

                        public void onAdLoaded(Ad ad) {
                        }

                        public void onAdClicked(Ad ad) {
                        }

                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                    PhotoCutActivity.this.interstitialAd.show();
                } else {
                    PhotoCutActivity.this.onBackPressed();
                }
            }

            public void onFail(Object object) {
            }
        });
        saveBitmapAsyncTask.setMyLoadingDialog(loadingView);
        saveBitmapAsyncTask.execute();
    }

    /**
     * Builds the name from the package name plus the current time in milliseconds: at 12345 ms it
     * gives "<package>12345.png". Two saves in the same millisecond produce the same name.
     */
    private File getNextFileName() {
        File file = this.mGalleryFolder;
        if (file == null || !file.exists() && !file.mkdirs()) {
            // Returns null when the folder is unset, or is gone from disk and cannot be made again.
            return null;
        }
        return new File(this.mGalleryFolder, getPackageName() + System.currentTimeMillis() + ".png");
    }

    /**
     * Renders the cut from the hand-drawn shape and shows it in place of the editing view. It also
     * hides the crop sub-tools and turns the apply button orange and clickable.
     */
    public void onCrop(View view) {
        if (this.handCropView != null) {
            this.binding.llSubToolCrop.setVisibility(View.GONE);
            this.binding.buttonApply.setTextColor(getResources().getColor(R.color.editor_orange_color));
            this.binding.buttonApply.setClickable(true);
            this.binding.ivImageModifier.setImageBitmap(this.handCropView.getResultBitmap(!this.binding.checkBoxNoneCrop.isChecked(), this.binding.discreteSeekBarAlpha.getProgress()));
            this.binding.ivImageModifier.setVisibility(View.VISIBLE);
            this.handCropView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the drawn shape and shows the editing view again, but leaves the apply button and
     * sub-tools as they are.
     */
    public void onResetCrop(View view) {
        if (this.handCropView != null) {
            this.handCropView.resetView();
            this.binding.ivImageModifier.setVisibility(View.GONE);
            this.handCropView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like onResetCrop, but also shows the crop sub-tools and greys out and disables apply until a
     * cut is rendered again.
     */
    public void onResetCrop2(View view) {
        if (this.handCropView != null) {
            this.binding.llSubToolCrop.setVisibility(View.VISIBLE);
            this.binding.buttonApply.setTextColor(getResources().getColor(R.color.editor_gray_color));
            this.binding.buttonApply.setClickable(false);
            this.handCropView.resetView();
            this.binding.ivImageModifier.setVisibility(View.GONE);
            this.handCropView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the current result as the new source, so cuts can be applied one after another.
     * handleBitmap enables apply, and the lines after it disable it again until the next cut is
     * made.
     */
    public void onMoreCut(View view) {
        if (this.handCropView != null) {
            handleBitmap(this.binding.ivImageModifier.getCloneBitmap());
            this.binding.llSubToolCrop.setVisibility(View.VISIBLE);
            this.binding.buttonApply.setTextColor(getResources().getColor(R.color.editor_gray_color));
            this.binding.buttonApply.setClickable(false);
            this.binding.ivImageModifier.setVisibility(View.GONE);
            this.handCropView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The setting selects ACTION_PICK or ACTION_GET_CONTENT; both are limited to image MIME types.
     */
    private void pickFromGallery(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(SettingHelper.isLoadFromGallery() ? Intent.ACTION_PICK : Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Any existing cut view is removed before a new one is added, so the root holds at most one.
     * Exceptions while removing it are swallowed.
     */
    private void handleBitmap(Bitmap bitmap) {
        if (this.handCropView != null) {
            try {
                this.binding.llSubToolCrop.setVisibility(View.GONE);
                this.binding.buttonApply.setTextColor(getResources().getColor(R.color.editor_orange_color));
                this.binding.buttonApply.setClickable(true);
                this.binding.llRootCrop.removeView(this.handCropView);
            } catch (Exception e) {
            }
        }
        this.handCropView = new HandCropView(this.mContext, bitmap, this.handleCrop);
        this.binding.llRootCrop.addView(this.handCropView);
        // INVISIBLE rather than GONE keeps the preview's layout space while the editing view is
        // shown.
        this.binding.ivImageModifier.setVisibility(View.INVISIBLE);
        // Half a second later the reset button is clicked in code, after the new view has been
        // added to the layout.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PhotoCutActivity.this.binding.btReset.performClick();
            }
        }, 500);
    }

    /**
     * Clears the shared bitmap so a later launch of this screen does not pick it up again;
     * selectedUri is left as it is.
     */
    public void onBackPressed() {
        SingletonHelper.getInstance().selectedBitmap = null;
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Click handler for the on-screen back button; it behaves like the system back key.
     */
    public void onBack(View view) {
        onBackPressed();
    }
}
