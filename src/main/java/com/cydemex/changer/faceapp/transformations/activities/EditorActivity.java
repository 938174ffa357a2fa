/*
 * Loads the selected photo through DownloadBitmapAsyncTask and keeps two bitmaps: effectSource,
 * the photo as loaded, and photo, what ivPhoto shows. Each effect result replaces photo, while the
 * effect editor always renders again from effectSource with lastParameter. Stickers and text
 * bitmaps become MultiTouchImageView layers in flLayers, and background and overlay images go into
 * ivBackground and ivOverlay. flComposed, the view that is saved, is resized by fitComposed to the
 * photo's aspect ratio whenever the photo or the work area changes. The cut screen and the
 * background photo picker report back through onActivityResult, and the shared SingletonHelper
 * carries the photo to the cut screen and back.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.adapter.BackgroundAdapter;
import com.cydemex.changer.faceapp.transformations.adapter.BackgroundTypeAdapter;
import com.cydemex.changer.faceapp.transformations.adapter.OverlayAdapter;
import com.cydemex.changer.faceapp.transformations.adapter.OverlayTypeAdapter;
import com.cydemex.changer.faceapp.transformations.adapter.StickerPagerAdapter;
import com.cydemex.changer.faceapp.transformations.async.DownloadBitmapAsyncTask;
import com.cydemex.changer.faceapp.transformations.async.SaveBitmapAsyncTask;
import com.cydemex.changer.faceapp.transformations.databinding.EditorActivityBinding;
import com.cydemex.changer.faceapp.transformations.fragments.EffectEditorFragment;
import com.cydemex.changer.faceapp.transformations.fragments.StickerFragment;
import com.cydemex.changer.faceapp.transformations.helpers.AssetsHelper;
import com.cydemex.changer.faceapp.transformations.helpers.ResourceHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.interfaces.HandleResult;
import com.cydemex.changer.faceapp.transformations.objects.ResPatternObject;
import com.cydemex.changer.faceapp.transformations.utils.Parameter;
import com.cydemex.changer.faceapp.transformations.widget.MultiTouchImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * Edits the photo at SingletonHelper.selectedUri: stickers and texts as movable layers, effects
 * and filters, cut, a background behind the photo and an overlay over it, then saves the composed
 * view and opens the share screen.
 */
public class EditorActivity extends AppCompatActivity implements StickerFragment.OnFragmentInteractionListener {
    /**
     * Request codes that onActivityResult uses to tell the cut screen's return from the background
     * photo pick.
     */
    private static final int REQUEST_CUT = 6001;
    private static final int REQUEST_BACKGROUND_PHOTO = 6002;
    /**
     * Tag under which the effect editor fragment is added, so a recreated activity finds the
     * fragment that the fragment manager restored instead of adding a second one.
     */
    private static final String TAG_EFFECT = "EFFECT_EDITOR";

    private EditorActivityBinding binding;
    private EffectEditorFragment effectEditorFragment;
    /**
     * The bitmap now on screen: the loaded photo or the effect editor's last result. fitComposed
     * sizes from it, and the cut screen receives it.
     */
    private Bitmap photo;
    /**
     * Parameter of the last applied effect, handed back to the editor with effectSource on each
     * openEffect; it is reset to null whenever a new photo is loaded.
     */
    private Parameter lastParameter;
    /** The photo as loaded, before effects: the effect editor renders its parameters from it. */
    private Bitmap effectSource;
    /**
     * Last colour chosen in the picker and its starting colour next time; white until the user
     * picks one.
     */
    private int backgroundColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since every binding field used below exists only once the layout is
        // inflated here.
        binding = DataBindingUtil.setContentView(this, R.layout.editor_activity);
        // Published in the shared SingletonHelper; onDestroy clears it only while it still points
        // to this instance.
        SingletonHelper.getInstance().activityEditor = this;

        binding.btBack.setOnClickListener(v -> onBackPressed());
        binding.btSave.setOnClickListener(v -> save());
        binding.btSticker.setOnClickListener(v -> showPanel(binding.vpSticker));
        binding.btBackground.setOnClickListener(v -> showPanel(binding.llBackground));
        binding.btOverlay.setOnClickListener(v -> showPanel(binding.llOverlay));
        binding.btText.setOnClickListener(v -> startActivity(new Intent(this, TextActivity.class)));
        binding.btEffect.setOnClickListener(v -> openEffect(false));
        binding.btFilter.setOnClickListener(v -> openEffect(true));
        binding.btCut.setOnClickListener(v -> openCut());
        // Refits only when the work area's size really changes, that is when the new width r - l
        // or height b - t differs from the old one; a move without a size change is ignored. The
        // fit is posted so that it runs after the current layout pass.
        binding.flWork.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                v.post(this::fitComposed);
            }
        });

        binding.vpSticker.setAdapter(new StickerPagerAdapter(getSupportFragmentManager(), this));

        // The three fixed entries hold drawable ids as strings, then come the asset folders and
        // the downloaded pattern packs.
        ArrayList<Object> backgroundTypes = new ArrayList<>();
        backgroundTypes.add(String.valueOf(R.drawable.ic_bg_empty));
        backgroundTypes.add(String.valueOf(R.drawable.ic_bg_color));
        backgroundTypes.add(String.valueOf(R.drawable.ic_bg_photo));
        // Asset entries are path strings and downloaded packs are File objects; the default branch
        // of onBackgroundType tells them apart by type.
        backgroundTypes.addAll(AssetsHelper.getListFilesAndFolders(this, "backgrounds"));
        backgroundTypes.addAll(ResourceHelper.getResFiles(ResourceHelper.getResourcePath(this, ResPatternObject.getTypeNameStatic()).getPath()));
        setHorizontal(binding.rvBackgroundType);
        setHorizontal(binding.rvBackground);
        // The adapter reports the tapped position and entry to onBackgroundType, where positions 0
        // to 2 are the three fixed entries above.
        binding.rvBackgroundType.setAdapter(new BackgroundTypeAdapter(this, backgroundTypes, this::onBackgroundType));

        ArrayList<String> overlayTypes = new ArrayList<>();
        // The null entry at position 0 stands for no overlay; onOverlayType clears the overlay
        // when it receives it.
        overlayTypes.add(null);
        overlayTypes.addAll(AssetsHelper.getListFilesAndFolders(this, "overlays"));
        setHorizontal(binding.rvOverlayType);
        setHorizontal(binding.rvOverlay);
        binding.rvOverlayType.setAdapter(new OverlayTypeAdapter(this, overlayTypes, this::onOverlayType));

        effectEditorFragment = (EffectEditorFragment) getSupportFragmentManager().findFragmentByTag(TAG_EFFECT);
        if (effectEditorFragment == null) {
            effectEditorFragment = new EffectEditorFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.flEffect, effectEditorFragment, TAG_EFFECT).commit();
        }
        // The finished bitmap replaces the shown photo but not effectSource, so the next effect
        // starts again from the loaded photo with lastParameter instead of stacking on this
        // result.
        effectEditorFragment.setFullBitmapReadyListener(new EffectEditorFragment.FullBitmapReady() {
            @Override
            public void onBitmapReady(Bitmap newBitmap, Parameter param) {
                lastParameter = param;
                setPhoto(newBitmap);
                binding.flEffect.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                binding.flEffect.setVisibility(View.GONE);
            }
        });

        // Nothing is loaded when no uri is selected; photo then stays null, and the effect, filter
        // and cut buttons do nothing.
        if (SingletonHelper.getInstance().selectedUri != null) {
            loadPhoto(SingletonHelper.getInstance().selectedUri);
        }
    }

    private void setHorizontal(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Every successful load, the first one or one after a cut, becomes the new effect source and
     * drops the last effect parameter. A failure only shows a toast and keeps the current photo.
     */
    private void loadPhoto(Uri uri) {
        new DownloadBitmapAsyncTask(this, uri, new HandleResult() {
            @Override
            public void onSuccessful(Object result) {
                effectSource = (Bitmap) result;
                lastParameter = null;
                setPhoto(effectSource);
            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(EditorActivity.this, "Oops! please try again.", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        binding.ivPhoto.setImageBitmap(bitmap);
        // Posted so that the fit runs after flWork has been laid out; before that its size is 0
        // and fitComposed returns early.
        binding.flWork.post(this::fitComposed);
    }

    /**
     * Sizes the composed view to the photo's aspect ratio, so background and overlay cover the
     * photo and nothing else.
     */
    private void fitComposed() {
        int width = binding.flWork.getWidth();
        int height = binding.flWork.getHeight();
        // Nothing can be fitted before a photo is loaded or before flWork has a size; the layout
        // listener or the next setPhoto posts another try.
        if (photo == null || width == 0 || height == 0) {
            return;
        }
        // The smaller of the two ratios makes the photo fit inside the work area. Example: a 1000
        // x 800 area and a 2000 x 1000 photo give min(0.5, 0.8) = 0.5, so flComposed becomes 1000
        // x 500.
        float scale = Math.min((float) width / photo.getWidth(), (float) height / photo.getHeight());
        ViewGroup.LayoutParams params = binding.flComposed.getLayoutParams();
        int composedWidth = Math.round(photo.getWidth() * scale);
        int composedHeight = Math.round(photo.getHeight() * scale);
        // The params are reassigned only on a real change, because setLayoutParams requests a new
        // layout; equal sizes skip that pass.
        if (params.width != composedWidth || params.height != composedHeight) {
            params.width = composedWidth;
            params.height = composedHeight;
            binding.flComposed.setLayoutParams(params);
        }
    }

    private void showPanel(View panel) {
        // Works as a toggle: tapping the button of the panel that is open closes it, while any
        // other button closes the other panels and opens its own.
        boolean open = panel.getVisibility() != View.VISIBLE;
        binding.vpSticker.setVisibility(View.GONE);
        binding.llBackground.setVisibility(View.GONE);
        binding.llOverlay.setVisibility(View.GONE);
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void addLayer(Bitmap bitmap) {
        // A sticker or text that yields no bitmap adds no layer.
        if (bitmap == null) {
            return;
        }
        MultiTouchImageView layer = new MultiTouchImageView(this);
        layer.setImageBitmap(bitmap);
        // Each layer fills flLayers, and FrameLayout draws later children on top, so a new layer
        // covers the earlier ones.
        binding.flLayers.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Downloaded stickers come as absolute file paths, bundled ones as asset paths.
     */
    @Override
    public void onFragmentInteraction(String pathSticker) {
        addLayer(pathSticker.startsWith("/") ? BitmapFactory.decodeFile(pathSticker) : AssetsHelper.getBitmapFromAsset(this, pathSticker));
    }

    /**
     * Entry point for text drawn as a bitmap; the bitmap becomes a movable layer like a sticker.
     */
    public void onResultTextBitmap(Bitmap bitmap) {
        addLayer(bitmap);
    }

    private void openEffect(boolean filterMode) {
        // Effects and filters need a loaded photo; without one the tap does nothing.
        if (photo == null) {
            return;
        }
        showPanel(binding.flEffect);
        effectEditorFragment.setBitmapWithParameter(effectSource, lastParameter, 0);
        effectEditorFragment.setFilterMode(filterMode);
    }

    /**
     * Receives the android:onClick buttons of the effect editor's layouts.
     */
    public void myClickHandler(View view) {
        effectEditorFragment.myClickHandler(view);
    }

    /**
     * The cut screen reads selectedUri before selectedBitmap, so the uri is cleared; after a save
     * it holds the cut photo.
     */
    private void openCut() {
        if (photo == null) {
            return;
        }
        // Hands over the shown photo with its effects, not effectSource.
        SingletonHelper.getInstance().selectedBitmap = photo;
        SingletonHelper.getInstance().selectedUri = null;
        Intent intent = new Intent(this, PhotoCutActivity.class);
        intent.putExtra(PhotoCutActivity.EXTRA_FROM_BACKGROUND_CUT_MODE, true);
        // The extra puts the cut screen into its background-cut mode; its result arrives in
        // onActivityResult under REQUEST_CUT.
        startActivityForResult(intent, REQUEST_CUT);
    }

    private void onBackgroundType(int index, Object object) {
        // Every type choice first hides the image list; only the default branch shows it again.
        binding.rvBackground.setVisibility(View.GONE);
        switch (index) {
            case 0:
                // Index 0 removes the background image.
                binding.ivBackground.setImageDrawable(null);
                break;
            case 1:
                // Index 1: on ok, the chosen colour becomes a flat background and the picker's new
                // starting colour; cancel keeps both unchanged.
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .initialColor(backgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(8)
                        .setPositiveButton("ok", (d, lastSelectedColor, allColors) -> {
                            backgroundColor = lastSelectedColor;
                            binding.ivBackground.setImageDrawable(new ColorDrawable(lastSelectedColor));
                        })
                        .setNegativeButton("cancel", (dialog, which) -> {
                        })
                        .lightnessSliderOnly()
                        .build()
                        .show();
                break;
            case 2:
                // Index 2: the picked image arrives in onActivityResult under
                // REQUEST_BACKGROUND_PHOTO.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_BACKGROUND_PHOTO);
                break;
            default:
                // An asset folder holds its images beside "icon"; a pattern pack holds them in data.
                ArrayList<Object> images = new ArrayList<>();
                if (object instanceof File) {
                    // A downloaded pattern pack lists the files in its data folder.
                    images.addAll(ResourceHelper.getResFiles(((File) object).getPath() + "/data"));
                } else {
                    for (String path : AssetsHelper.getListFilesAndFolders(this, (String) object)) {
                        if (!path.endsWith("/icon")) {
                            images.add(path);
                        }
                    }
                }
                // Each tapped image is decoded when it is tapped, by the same type test: files
                // come from disk and asset paths from assets.
                binding.rvBackground.setAdapter(new BackgroundAdapter(this, images, (i, image) ->
                        binding.ivBackground.setImageBitmap(image instanceof File
                                ? BitmapFactory.decodeFile(((File) image).getPath())
                                : AssetsHelper.getBitmapFromAsset(this, (String) image))));
                binding.rvBackground.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onOverlayType(int index, String folder) {
        // The null entry at the front of the overlay list clears the overlay and hides its image
        // list.
        if (folder == null) {
            binding.ivOverlay.setImageDrawable(null);
            binding.rvOverlay.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        for (String path : AssetsHelper.getListFilesAndFolders(this, folder)) {
            if (!path.endsWith("/icon")) {
                images.add(path);
            }
        }
        binding.rvOverlay.setAdapter(new OverlayAdapter(this, images, (i, path) ->
                binding.ivOverlay.setImageBitmap(AssetsHelper.getBitmapFromAsset(this, path))));
        binding.rvOverlay.setVisibility(View.VISIBLE);
    }

    private void save() {
        // Saves flComposed as an image; the handler from SaveShareImageActivity.openWhenSaved runs
        // when the save is done.
        new SaveBitmapAsyncTask(this, binding.flComposed, SaveShareImageActivity.openWhenSaved(this)).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cut screen's result code is not checked; only whether selectedUri was set decides.
        if (requestCode == REQUEST_CUT) {
            // A saved cut leaves its file in selectedUri; backing out leaves it null.
            if (SingletonHelper.getInstance().selectedUri != null) {
                loadPhoto(SingletonHelper.getInstance().selectedUri);
            }
        } else if (requestCode == REQUEST_BACKGROUND_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked background loads through the same async task as the photo; a failure
            // leaves the background as it was.
            new DownloadBitmapAsyncTask(this, data.getData(), new HandleResult() {
                @Override
                public void onSuccessful(Object result) {
                    binding.ivBackground.setImageBitmap((Bitmap) result);
                }

                @Override
                public void onFail(Object object) {
                }
            }).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // While the effect editor is shown, back goes to the editor instead of leaving the screen.
        if (binding.flEffect.getVisibility() == View.VISIBLE) {
            effectEditorFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this as the current activity while it is in front; onPause clears the mark again.
        MainBaseApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still refers to this instance, so a newer editor created before this
        // one is destroyed keeps its registration.
        if (SingletonHelper.getInstance().activityEditor == this) {
            SingletonHelper.getInstance().activityEditor = null;
        }
        super.onDestroy();
    }
}
