/*
 * Tests the online configuration. fetch runs the application's own loader against a local
 * ConfigServer that serves files from the stubs.www folder, optionally with a replacement
 * online.json. Fetch tests check the saved copy, promotions, ad collection, resource packs and ad
 * IDs, and that a banned package or an unofficial count opens WarningActivity. load feeds JSON
 * straight to loadDataFromJson to test parsing rules, and forgetConfig clears the singleton's
 * cached config before each test so getOnlineConfig builds a fresh one.
 */
package com.cydemex.changer.faceapp.transformations;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cydemex.changer.faceapp.transformations.activities.MainActivity;
import com.cydemex.changer.faceapp.transformations.activities.SplashActivity;
import com.cydemex.changer.faceapp.transformations.activities.WarningActivity;
import com.cydemex.changer.faceapp.transformations.helpers.PreferenceHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.IdAdObject;
import com.cydemex.changer.faceapp.transformations.objects.OnlineConfigObject;
import com.cydemex.changer.faceapp.transformations.utils.Constants;
import com.cydemex.changer.faceapp.transformations.utils.Constants.TBAOnlineConstants.AdType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.host.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    /**
     * The application's package name, used to match packageName entries in idAds and the
     * adByBanned list.
     */
    private static final String P = "com.cydemex.changer.faceapp.transformations";
    private final Application app = RuntimeEnvironment.getApplication();
    private ConfigServer server;

    @Before
    public void forgetConfig() throws Exception {
        // The field is private, so reflection is needed; without this a config loaded by an
        // earlier test would be reused, because the singleton instance outlives a single test.
        Field field = SingletonHelper.class.getDeclaredField("onlineConfig");
        field.setAccessible(true);
        field.set(SingletonHelper.getInstance(), null);
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next test can start its own server.
        if (server != null) server.stop();
    }

    private static String served() throws Exception {
        // The stubs.www system property names the folder the server serves; the exact text is what
        // the app should save.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.www"), "online.json")), UTF_8);
    }

    /** The application's fetch, answered by the stand-in (body, when given, for online.json). */
    private OnlineConfigObject fetch(String body) throws Exception {
        // Registered before the server starts, so the replacement is in place for the first
        // request.
        if (body != null) ConfigServer.serve("/online.json", body.getBytes(UTF_8));
        server = ConfigServer.start();
        OnlineConfigObject config = SingletonHelper.getInstance().getOnlineConfig();
        // Dropped while the start's own fetch (begun before the server was up) is in flight.
        HostTestSupport.idleUntil(() -> {
            // Loading is asked for again on every poll until the shared config object reports
            // success, for up to 20 s.
            MainBaseApplication.getInstance().loadOnlineConfig();
            return config.isLoadOnlineConfigSuccessful();
        }, 20000);
        // The object from getOnlineConfig is filled in place by the load, so it is returned after
        // success.
        return config;
    }

    private static OnlineConfigObject load(String json) {
        OnlineConfigObject config = new OnlineConfigObject();
        config.loadDataFromJson(json, true);
        return config;
    }

    @Test
    public void startSavesAndLoadsServedConfig() throws Exception {
        OnlineConfigObject config = fetch(null);

        // The saved copy must equal the served text exactly.
        assertEquals(served(), PreferenceHelper.getString(app, Constants.TBA_ONLINE_SAVED, null));
        assertEquals(3, config.getListPromotion().size());
        // Promotion order follows the JSON, so the second entry has key f201.
        assertEquals("f201", config.getListPromotion().get(1).getKey());
        assertEquals(2, config.getAdsCollection().size());
        assertTrue(config.isAdsCollectionEnable());
        assertEquals("https://config.example/packs/stickers/happy_faces/cover", config.getResStickerObjects().get(0).getCover());
        // Frames, patterns and filters are each expected to have two packs.
        for (List<?> packs : Arrays.asList(config.getResFrameObjects(), config.getResPatternObjects(),
                config.getResFilterObjects())) {
            assertEquals(2, packs.size());
        }
        assertEquals("admob-banner-face", config.getIdAdObject().getBannerAdMob());
        assertEquals(AdType.AdMob, config.getMainAdType());
        // A normal config starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bannedPackageOpensWarningAndBackOpensHome() throws Exception {
        // The splash is started first so there is a screen to hand over to the warning.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Adding this package to adByBanned is the only change to the served config.
        JSONObject json = new JSONObject(served()).put("adByBanned", new JSONArray().put(P));
        OnlineConfigObject config = fetch(json.toString());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true makes this fail when the isDead extra is missing as well as when it
        // is true.
        assertFalse(intent.getBooleanExtra("isDead", true));
        assertEquals(AdType.Banned, config.getMainAdType());
        assertEquals(AdType.Banned, config.getHomePageAdType());

        // The splash hands over to the warning; back from it opens the home screen.
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, intent).setup().get();
        // Advancing the clock 2.1 s must not open the home screen on its own; only back does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(homeStarted());
        warning.onBackPressed();
        assertTrue(homeStarted());
    }

    @Test
    public void unofficialCountOpensWarning() throws Exception {
        JSONObject json = new JSONObject(served());
        // Only the first idAds entry gets unofficial set to 1.
        json.getJSONArray("idAds").getJSONObject(0).put("unofficial", 1);
        fetch(json.toString());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isDead", true));
    }

    /** Takes every started activity (late fetches of earlier tests' apps may add warnings). */
    private boolean homeStarted() {
        boolean home = false;
        // Drains the whole queue of started activities and reports whether any was MainActivity.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            home |= next.getComponent().getClassName().equals(MainActivity.class.getName());
        }
        return home;
    }

    @Test
    public void idAdObjectTakesFallbacksAndPackageOverrides() {
        // org.json parses unquoted keys and single-quoted strings, which keeps these literals
        // short.
        OnlineConfigObject config = load("{mainAdType:'AdMob', homePageAdType:'AdMob_Native', showEditorBanner:'2',"
                + " idAds:[{packageName:'other', bannerAdMob:'other-banner'},"
                + " {packageName:'" + P + "', bannerAdMob:'x', interstitialAdMob:'ia-1234', mainAdType:'FAN'}]}");
        IdAdObject id = config.getIdAdObject();
        // Neither 'x' from the matching entry nor the other package's banner is used; the banner
        // keeps its default, while the interstitial ID is taken from the matching entry.
        assertEquals("YOUR_ADMOB_BANNER_ID", id.getBannerAdMob());
        assertEquals("ia-1234", id.getInterstitialAdMob());
        assertEquals("", id.getNativeFAN());
        // The string '2' is read as the number 2, the package entry's FAN overrides the top-level
        // AdMob, and 'AdMob_Native' maps to AdMob.
        assertEquals(2, id.getShowEditorBanner());
        assertEquals(AdType.FAN, config.getMainAdType());
        assertEquals(AdType.AdMob, config.getHomePageAdType());

        // With no entry for this package the banner again keeps its default.
        assertEquals("YOUR_ADMOB_BANNER_ID", load("{idAds:[{packageName:'other', bannerAdMob:'other-banner'}]}")
                .getIdAdObject().getBannerAdMob());
    }

    @Test
    public void banOverridesPackageSettings() {
        OnlineConfigObject config = load("{adByBanned:['other', '" + P + "'],"
                + " idAds:[{packageName:'" + P + "', mainAdType:'AdMob', homePageAdType:'fan', showEditorBanner:2}]}");
        // Being in adByBanned wins over the package entry: both ad types become Banned and
        // showEditorBanner becomes 0 instead of 2.
        assertEquals(AdType.Banned, config.getMainAdType());
        assertEquals(AdType.Banned, config.getHomePageAdType());
        assertEquals(0, config.getIdAdObject().getShowEditorBanner());
    }

    @Test
    public void adTypesMatchByPartAndBadKeysKeepDefaults() {
        OnlineConfigObject config = load("{mainAdType:'FAN_Interstitial', homePageAdType:'none', showEditorBanner:'5',"
                + " promotion:'bad', resFrame:[{id:'r1', link:'https://config.example/packs/frames/a/'}]}");
        // 'FAN_Interstitial' is matched to FAN by part, and 'none' matches nothing, so the home
        // page keeps Default.
        assertEquals(AdType.FAN, config.getMainAdType());
        assertEquals(AdType.Default, config.getHomePageAdType());
        // showEditorBanner '5' leaves the value at 1, and a promotion that is not an array gives
        // an empty list.
        assertEquals(1, config.getIdAdObject().getShowEditorBanner());
        assertTrue(config.getListPromotion().isEmpty());
        // The zip address is the pack link with data appended, so '.../frames/a/' becomes
        // '.../frames/a/data'.
        assertEquals("https://config.example/packs/frames/a/data", config.getResFrameObjects().get(0).getZip());
    }

    @Test
    public void startWithoutServerUsesSavedCopy() throws Exception {
        // With a saved copy and no server, the load does not succeed, yet the saved copy still
        // supplies the three promotions.
        PreferenceHelper.saveString(app, Constants.TBA_ONLINE_SAVED, served());
        OnlineConfigObject config = SingletonHelper.getInstance().getOnlineConfig();
        assertFalse(config.isLoadOnlineConfigSuccessful());
        assertEquals(3, config.getListPromotion().size());
    }
}
