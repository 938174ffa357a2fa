/*
 * Drives the MainActivity home screen against online.json, read from the directory named by the
 * stubs.www system property, or against inline JSON. It covers the promotion pager, the
 * editor-choice tiles, the home app ad card, mode buttons that go through a picker to an editor
 * screen, navigation entries, and the shop overlay that back closes. The helpers load the config,
 * build the activity and idle the main looper, then return the intent of the next activity
 * started.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.adapter.PromotionAdapter;
import com.cydemex.changer.faceapp.transformations.fragments.FilterShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.FrameShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.PatternShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.StickerShopFragment;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity home(String json) throws Exception {
        // A null argument means the served file is used; otherwise the given JSON text is loaded
        // as is.
        if (json == null) {
            json = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.www"), "online.json")), "UTF-8");
        }
        SingletonHelper.getInstance().getOnlineConfig().loadDataFromJson(json, true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets posted setup work, such as filling the pager and tiles, finish before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling lets a start posted by the click happen before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent pick(MainActivity a, int modeButton, int item) {
        a.findViewById(modeButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void homeShowsServedConfigAndEntriesOpenTheirScreens() throws Exception {
        MainActivity a = home(null);
        ViewPager vp = a.findViewById(R.id.vpPromotion);
        PromotionAdapter pa = (PromotionAdapter) vp.getAdapter();
        assertEquals(View.VISIBLE, vp.getVisibility());
        // Promotions come from the served config: three pages, the third titled "Happy faces".
        assertEquals("Happy faces", pa.list.get(2).promotionObject.getTitle());
        assertEquals(3, pa.getCount());

        // 2 collection tiles, 2 filter packs, 3 sticker demos from the assets
        LinearLayout tiles = a.findViewById(R.id.llEditorChoice);
        assertEquals(3, SingletonHelper.getInstance().listStickerDemo.size());
        // That makes 7 tiles: 2 collection tiles + 2 filter packs + 3 sticker demos.
        assertEquals(7, tiles.getChildCount());
        assertEquals("Photo tips", ((TextView) tiles.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        // the Ad label: on collection tiles (showAdLabel is true), not on filter packs or demos
        assertEquals(View.VISIBLE, tiles.getChildAt(0).findViewById(R.id.viewAdWatermark).getVisibility());
        assertEquals(View.GONE, tiles.getChildAt(2).findViewById(R.id.viewAdWatermark).getVisibility());

        assertEquals("Photo Collage Maker", ((TextView) a.findViewById(R.id.tvAdName)).getText().toString());
        // Clicking the ad card opens a link ending in the configured package id.
        assertTrue(click(a, R.id.includeHomeAd).getDataString().endsWith("id=com.example.collage.maker"));
        assertEquals(View.GONE, a.findViewById(R.id.btModeCut).getVisibility());

        // editor via the system picker: the picked Uri becomes selectedUri
        Intent intent = pick(a, R.id.btModeEditor, 0);
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        assertEquals("image/*", intent.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with a data Uri makes the home screen store that Uri and open the editor.
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(EditorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uri, SingletonHelper.getInstance().selectedUri);

        // mirror via the app's gallery, which leaves its choice in selectedUri
        intent = pick(a, R.id.btModeMirror, 1);
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(GalleryActivity.IS_LOAD_FOR_EDITOR, false));
        SingletonHelper.getInstance().selectedUri = Uri.parse("/sdcard/photo.png");
        // The gallery result is RESULT_CANCELED with no data, yet the mirror screen still starts.
        // This path goes by selectedUri, not by the result code or intent.
        shadowOf(a).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(MirrorImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        assertEquals(GalleryActivity.class.getName(), click(a, R.id.tvNavGallery).getComponent().getClassName());
        assertEquals(MaterialsActivity.class.getName(), click(a, R.id.tvNavMaterials).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(a, R.id.tvNavAbout).getComponent().getClassName());
        // The privacy entry starts an activity with the boolean extra "key" set to true.
        assertTrue(click(a, R.id.tvNavPrivacy).getBooleanExtra("key", false));

        int[] shops = {R.id.tvNavFilterShop, R.id.tvNavFrameShop, R.id.tvNavPatternShop, R.id.tvNavStickerShop};
        Class<?>[] kinds = {FilterShopFragment.class, FrameShopFragment.class, PatternShopFragment.class, StickerShopFragment.class};
        // Each shop entry shows flShop with its own fragment, and back must hide that overlay
        // rather than close the home screen.
        for (int i = 0; i < shops.length; i++) {
            click(a, shops[i]);
            assertEquals(View.VISIBLE, a.findViewById(R.id.flShop).getVisibility());
            assertEquals(kinds[i], a.getSupportFragmentManager().findFragmentById(R.id.flShop).getClass());
            a.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, a.findViewById(R.id.flShop).getVisibility());
        }
    }

    @Test
    public void promotionKeysRouteToUrlOrPack() throws Exception {
        MainActivity a = home(null);
        ViewPager vp = a.findViewById(R.id.vpPromotion);
        PromotionAdapter pa = (PromotionAdapter) vp.getAdapter();
        // The first promotion's key is a URL, so tapping its image opens it with ACTION_VIEW.
        pa.list.get(0).getView().findViewById(R.id.ivPhoto).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://config.example/privacy.html", intent.getDataString());

        // A ViewPager keeps only one page on each side of the current one, so page 2 has no view
        // until it is made current and the looper idles.
        vp.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pa.list.get(2).getView().findViewById(R.id.ivPhoto).performClick();
        assertEquals(ResDialogActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The third promotion's key names a pack, so tapping it stores that pack and opens the
        // pack dialog.
        assertEquals("s101", SingletonHelper.getInstance().selectedResObject.getId());
    }

    @Test
    public void bannedAppHidesAdCardAndEmptyConfigHidesPromotions() throws Exception {
        // This config has no promotions, no collections or filter packs, and bans this package
        // while still giving a home ad object.
        MainActivity a = home("{\"adByBanned\":[\"" + "com.cydemex.changer.faceapp.transformations" + "\"],"
                + "\"homePageAppAdObject\":{\"name\":\"X\",\"packageName\":\"x.y\"}}");
        assertEquals(View.GONE, a.findViewById(R.id.vpPromotion).getVisibility());
        // The ad card stays hidden even though homePageAppAdObject is present, because the package
        // is banned.
        assertEquals(View.GONE, a.findViewById(R.id.includeHomeAd).getVisibility());
        // Only the 3 sticker demos from the assets remain as tiles.
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.llEditorChoice)).getChildCount());
    }
}
