/*
 * Builds the home screen from the online config held by SingletonHelper. The promotion pager shows
 * only when the config lists promotions, editor-choice tiles are added on a first start, and the
 * ad card shows only when an ad is configured and not banned. A mode button stores its target
 * screen in pendingMode and asks where to pick the photo; both routes end in onActivityResult,
 * which opens the mode once selectedUri is set. The cut mode skips this and opens the cut screen
 * directly. Drawer entries close the drawer before opening a screen or a shop, and a newly opened
 * shop replaces the one already shown.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.BuildConfig;
import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.adapter.PromotionAdapter;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityMainBinding;
import com.cydemex.changer.faceapp.transformations.fragments.EditorChoiceFragment;
import com.cydemex.changer.faceapp.transformations.fragments.FilterShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.FrameShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.PatternShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.StickerShopFragment;
import com.cydemex.changer.faceapp.transformations.helpers.DataUtils;
import com.cydemex.changer.faceapp.transformations.helpers.PlayStoresHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.AppAdObject;
import com.cydemex.changer.faceapp.transformations.objects.CollectionObject;
import com.cydemex.changer.faceapp.transformations.objects.OnlineConfigObject;
import com.cydemex.changer.faceapp.transformations.objects.ResFilterObject;
import com.cydemex.changer.faceapp.transformations.utils.Constants.TBAOnlineConstants.AdType;
import com.squareup.picasso.Picasso;

/**
 * The home screen: promotions, editor-choice tiles, the own-app ad card, the mode entries and a
 * navigation drawer. The shops open in the content area on the back stack.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request codes for the two photo sources, matched in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_GALLERY = 2;

    private ActivityMainBinding binding;
    // The mode screen to open once a photo has been chosen.
    private Class<? extends Activity> pendingMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Loaded before addEditorChoice, which adds one tile per demo sticker.
        SingletonHelper.getInstance().listStickerDemo = DataUtils.loadStickersDemo(this);
        OnlineConfigObject config = SingletonHelper.getInstance().getOnlineConfig();

        binding.vpPromotion.setAdapter(new PromotionAdapter(getSupportFragmentManager()));
        binding.vpPromotion.setVisibility(config.getListPromotion().isEmpty() ? View.GONE : View.VISIBLE);

        // Tiles are added only on a first start; after recreation the fragment manager restores
        // the tiles already added, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            addEditorChoice(config);
        }

        AppAdObject appAd = config.getHomePageAppAdObject();
        View adCard = binding.includeHomeAd.getRoot();
        // Without an ad in the config there is nothing to show either.
        if (config.getHomePageAdType() == AdType.Banned || appAd.getPackageName().isEmpty()) {
            adCard.setVisibility(View.GONE);
        } else {
            // An ad without a photo still shows its name and opens on tap.
            if (!appAd.getPhoto().isEmpty()) {
                Picasso.with(this).load(appAd.getPhoto()).into(binding.includeHomeAd.ivAdPhoto);
            }
            binding.includeHomeAd.tvAdName.setText(appAd.getName());
            adCard.setOnClickListener(v -> PlayStoresHelper.openPlayApp(this, appAd.getPackageName()));
        }

        binding.btModeEditor.setOnClickListener(v -> choosePhoto(EditorActivity.class));
        // Mirror and cut are hidden unless the build configuration enables them; their listeners
        // are set either way.
        binding.btModeMirror.setVisibility(BuildConfig.ENABLE_MODE_MIRROR ? View.VISIBLE : View.GONE);
        binding.btModeMirror.setOnClickListener(v -> choosePhoto(MirrorImageActivity.class));
        binding.btModeCut.setVisibility(BuildConfig.ENABLE_MODE_CUT ? View.VISIBLE : View.GONE);
        binding.btModeCut.setOnClickListener(v -> {
            // The cut screen asks for its own photo when none is selected.
            SingletonHelper.getInstance().selectedUri = null;
            SingletonHelper.getInstance().selectedBitmap = null;
            Intent intent = new Intent(this, PhotoCutActivity.class);
            intent.putExtra(PhotoCutActivity.EXTRA_FROM_STAND_ALONE, true);
            startActivity(intent);
        });

        binding.btMenu.setOnClickListener(v -> binding.drawerLayout.openDrawer(GravityCompat.START));
        binding.includeNavigation.tvNavGallery.setOnClickListener(v -> openScreen(new Intent(this, GalleryActivity.class)));
        binding.includeNavigation.tvNavMaterials.setOnClickListener(v -> openScreen(new Intent(this, MaterialsActivity.class)));
        binding.includeNavigation.tvNavAbout.setOnClickListener(v -> openScreen(new Intent(this, AboutActivity.class)));
        // Opens the same About screen, with the extra "key" set to true only for the privacy
        // entry.
        binding.includeNavigation.tvNavPrivacy.setOnClickListener(v -> openScreen(new Intent(this, AboutActivity.class).putExtra("key", true)));
        binding.includeNavigation.tvNavFilterShop.setOnClickListener(v -> openShop(FilterShopFragment.newInstance()));
        binding.includeNavigation.tvNavFrameShop.setOnClickListener(v -> openShop(FrameShopFragment.newInstance()));
        binding.includeNavigation.tvNavPatternShop.setOnClickListener(v -> openShop(PatternShopFragment.newInstance()));
        binding.includeNavigation.tvNavStickerShop.setOnClickListener(v -> openShop(StickerShopFragment.newInstance()));

        // The shop area shows only while a shop is on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> binding.flShop.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * Tiles in order: the ads collection when enabled, then the filter packs, then the sticker
     * demos.
     */
    private void addEditorChoice(OnlineConfigObject config) {
        // All tiles go into one transaction, so they appear together and in the order they were
        // added.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (config.isAdsCollectionEnable()) {
            for (CollectionObject collectionObject : config.getAdsCollection()) {
                EditorChoiceFragment fragment = new EditorChoiceFragment();
                fragment.collectionObject = collectionObject;
                transaction.add(R.id.llEditorChoice, fragment);
            }
        }
        for (ResFilterObject resFilterObject : config.getResFilterObjects()) {
            EditorChoiceFragment fragment = new EditorChoiceFragment();
            fragment.resFilterObject = resFilterObject;
            transaction.add(R.id.llEditorChoice, fragment);
        }
        // Demo tiles carry only their index into listStickerDemo.
        for (int i = 0; i < SingletonHelper.getInstance().listStickerDemo.size(); i++) {
            EditorChoiceFragment fragment = new EditorChoiceFragment();
            fragment.pos = i;
            transaction.add(R.id.llEditorChoice, fragment);
        }
        transaction.commit();
    }

    private void choosePhoto(Class<? extends Activity> mode) {
        // Kept until a result arrives; choosing another mode before then overwrites it.
        pendingMode = mode;
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_pick_title)
                .setItems(new CharSequence[]{getString(R.string.home_pick_device), getString(R.string.home_pick_gallery)}, (dialog, which) -> {
                    // Item 0 is the device picker and item 1 is the app's own gallery, in the
                    // order of the items array.
                    if (which == 0) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_PICK);
                    } else {
                        // The gallery sets selectedUri and finishes, so a stale choice is cleared first.
                        SingletonHelper.getInstance().selectedUri = null;
                        Intent intent = new Intent(this, GalleryActivity.class);
                        intent.putExtra(GalleryActivity.IS_LOAD_FOR_EDITOR, true);
                        startActivityForResult(intent, REQUEST_GALLERY);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A device pick stores its uri and falls through to open the mode. A gallery return opens
        // the mode only if the gallery set selectedUri. A cancel on either route, or any other
        // request code, returns early. Example: REQUEST_GALLERY with selectedUri still null after
        // choosePhoto cleared it opens nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            SingletonHelper.getInstance().selectedUri = data.getData();
        } else if (requestCode != REQUEST_GALLERY || SingletonHelper.getInstance().selectedUri == null) {
            return;
        }
        // pendingMode is null when no mode was chosen in this instance; then nothing opens.
        if (pendingMode != null) {
            startActivity(new Intent(this, pendingMode));
        }
    }

    private void openScreen(Intent intent) {
        // The drawer closes first, so it is not still open when the user returns.
        binding.drawerLayout.closeDrawers();
        startActivity(intent);
    }

    private void openShop(Fragment fragment) {
        binding.drawerLayout.closeDrawers();
        // Pops a shop that is already open, so the new shop replaces it instead of stacking; on an
        // empty back stack the pop does nothing.
        getSupportFragmentManager().popBackStackImmediate();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flShop, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it pop a shop or
        // leave the screen.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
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
}
