/*
 * Checks that ResDialogActivity downloads a resource pack from the ConfigServer into the folder
 * ResourceHelper reports for the pack's type, and that the sticker pager and the pattern listing
 * then find it. Packs come from stubs/www/online.json, parsed by OnlineConfigObject. The failure
 * case serves a cover but no zip, and expects nothing to be installed. Each test gets its own
 * server, started before it and stopped after it.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.activities.ResDialogActivity;
import com.cydemex.changer.faceapp.transformations.adapter.StickerPagerAdapter;
import com.cydemex.changer.faceapp.transformations.helpers.ResourceHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.OnlineConfigObject;
import com.cydemex.changer.faceapp.transformations.objects.ResObject;
import com.cydemex.changer.faceapp.transformations.objects.ResStickerObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.host.ConfigServer;

/** Talks to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ResDialogActivityTest {
    private ConfigServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // A fresh server per test keeps paths added with serve() from reaching other tests.
        server = ConfigServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the dialog for pack, taps download and waits for the outcome; returns the status. */
    private String download(ResObject pack) {
        // The dialog reads the pack from the singleton when it is created, so this must be set
        // before the activity is built. The name check confirms the right pack was picked up.
        SingletonHelper.getInstance().selectedResObject = pack;
        ResDialogActivity activity = Robolectric.buildActivity(ResDialogActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tvName);
        assertEquals(pack.getDisplayName(), name.getText().toString());
        activity.findViewById(R.id.btDownload).performClick();
        TextView status = activity.findViewById(R.id.tvStatus);
        // The status is polled for either final text for up to 10000 ms. It is returned rather
        // than asserted, so each caller states which outcome it expects.
        HostTestSupport.idleUntil(() -> status.getText().toString().matches("Installed|Download failed"), 10000);
        return status.getText().toString();
    }

    @Test
    public void downloadInstallsIconAndDataWhereTheEditorReadsPacks() throws Exception {
        OnlineConfigObject config = new OnlineConfigObject();
        config.loadDataFromJson(new String(Files.readAllBytes(Paths.get("stubs/www/online.json")), "UTF-8"), true);
        // One sticker pack and one pattern pack go through the same checks, which shows that each
        // type name resolves to its own install folder.
        for (ResObject pack : new ResObject[]{config.getResStickerObjects().get(0), config.getResPatternObjects().get(0)}) {
            assertEquals("Installed", download(pack));
            File folder = new File(ResourceHelper.getResourcePath(context, pack.getTypeName()), pack.getName());
            assertTrue(new File(folder, "icon").length() > 0);
            // The icon must be a non-empty file and data a directory with at least one entry.
            assertTrue(new File(folder, "data").list().length > 0);
        }

        // The pager needs a fragment manager, so a bare FragmentActivity is built just to supply
        // one.
        StickerPagerAdapter pager = new StickerPagerAdapter(Robolectric.buildActivity(FragmentActivity.class)
                .setup().get().getSupportFragmentManager(), context);
        // The pack is found by its folder name happy_faces, and its page title shows the
        // underscore as a space.
        assertEquals("happy faces", pager.getPageTitle(pager.findPosition("happy_faces")));
        // The first entry in the pattern folder listing is the pattern pack just installed.
        assertEquals("pink_dots", ResourceHelper.getResFiles(
                ResourceHelper.getResourcePath(context, "Pattern").getPath()).get(0).getName());
    }

    @Test
    public void failedDownloadInstallsNothing() throws Exception {
        // The cover is there, the zip is not: the cover fetched first must not be kept.
        server.serve("/packs/broken/cover", Files.readAllBytes(Paths.get("stubs/www/packs/stickers/happy_faces/cover")));
        // The pack link points at the path where only the cover is served, so the zip fetch fails.
        ResStickerObject pack = new ResStickerObject(new JSONObject()
                .put("name", "broken").put("link", "https://config.example/packs/broken/"));

        assertEquals("Download failed", download(pack));
        // Both the pack folder and any entry under the Stickers folder must be absent after the
        // failure.
        assertFalse(new File(ResourceHelper.getResourcePath(context, "Stickers"), "broken").exists());
        assertTrue(ResourceHelper.getResFiles(ResourceHelper.getResourcePath(context, "Stickers").getPath()).isEmpty());
    }
}
