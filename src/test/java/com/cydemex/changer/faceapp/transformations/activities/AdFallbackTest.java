/*
 * Checks PhotoCutActivity's ad handling under configs loaded into the shared online config.
 * Banners that keep failing alternate between AdMob and FAN until they stop. A banned package gets
 * no ads at all. A loaded interstitial is shown on apply before the screen leaves.
 * InterstitialAd.loadSucceeds is a static switch the tests set, and clear() resets it along with
 * the bitmap and the config after each test.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {
    /**
     * Maps this app's package name to banner and interstitial ids for both networks. It is spliced
     * into each test's config JSON.
     */
    private static final String IDS = "\"idAds\":[{\"packageName\":\"com.cydemex.changer.faceapp.transformations\","
            + "\"bannerAdMob\":\"admob-b\",\"interstitialAdMob\":\"admob-i\",\"bannerFAN\":\"fan-b\",\"interstitialFAN\":\"fan-i\"}]";

    private static void config(String json) {
        SingletonHelper.getInstance().getOnlineConfig().loadDataFromJson(json, true);
    }

    @After
    public void clear() {
        InterstitialAd.loadSucceeds = false;
        SingletonHelper.getInstance().selectedBitmap = null;
        // Loading an empty object resets the shared config so a later test starts without ad
        // settings.
        config("{}");
    }

    @Test
    public void failingNetworksSwitchFourTimesThenStop() {
        config("{\"mainAdType\":\"AdMob\",\"showEditorBanner\":\"1\"," + IDS + "}");
        // Only onCreate runs at first, so the initial banner is in place before the listener is
        // attached. Only later additions are counted.
        ActivityController<PhotoCutActivity> controller = Robolectric.buildActivity(PhotoCutActivity.class).create();
        PhotoCutActivity activity = controller.get();
        ViewGroup llAds = activity.findViewById(R.id.llAds);
        assertEquals(1, llAds.getChildCount());
        int[] added = {0};
        llAds.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Start, resume and idling run the chain of failing loads.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // AdMob, FAN, AdMob, FAN, AdMob: the fifth failure switches no more.
        assertEquals(4, added[0]);
        // Each switch replaces the banner, so one child remains, and after the fifth failure it is
        // an AdMob view.
        assertEquals(1, llAds.getChildCount());
        assertTrue(llAds.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Once switching stops, the ad row is hidden.
        assertEquals(View.GONE, llAds.getVisibility());
        // The interstitial reload counter also ends at 5.
        assertEquals(5, activity.reloadCountInterstitial);
    }

    @Test
    public void bannedAppAddsNoAd() {
        // FAN is the main network, but the package is listed in adByBanned.
        config("{\"mainAdType\":\"FAN\",\"adByBanned\":[\"com.cydemex.changer.faceapp.transformations\"]," + IDS + "}");
        PhotoCutActivity activity = Robolectric.buildActivity(PhotoCutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.llAds)).getChildCount());
        // Neither interstitial field is ever created for a banned app.
        assertNull(activity.interstitialAd);
        assertNull(activity.mInterstitialAd);
    }

    @Test
    public void applyShowsLoadedInterstitialThenLeaves() {
        InterstitialAd.loadSucceeds = true;
        config("{\"mainAdType\":\"Default\",\"showEditorBanner\":\"1\"," + IDS + "}");
        // Running AsyncTasks inline makes the save triggered by apply finish within the click
        // itself.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        SingletonHelper.getInstance().selectedUri = null;
        // The photo is supplied as a bitmap and selectedUri is left null, so apply has a photo
        // without a crop result to wait for.
        SingletonHelper.getInstance().selectedBitmap = photo;
        PhotoCutActivity activity = Robolectric.buildActivity(PhotoCutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mInterstitialAd.isLoaded());

        // Cutting with no outline drawn still lets apply go ahead.
        activity.findViewById(R.id.btCut).performClick();
        activity.findViewById(R.id.buttonApply).performClick();
        // Idling lets the interstitial's show and close callbacks run.
        shadowOf(Looper.getMainLooper()).idle();

        // Shown once (an interstitial is used up by showing it), then closing it left the screen.
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertTrue(activity.isFinishing());
    }
}
