/*
 * Checks the installed-materials screen. pack makes a folder named after the pack under the
 * resource path for its type, holding data/1.png filled with the given number of zero bytes. The
 * activity lists each pack with its name, type and formatted size, its delete buttons remove packs
 * one by one, and the not-found view appears once none are left.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.activities.MaterialsActivity;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MaterialsActivityTest {
    private static File pack(String type, String name, int bytes) throws Exception {
        File folder = new File(ResourceHelper.getResourcePath(RuntimeEnvironment.getApplication(), type), name);
        // mkdirs creates both the pack folder and its data folder in one call.
        new File(folder, "data").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "data/1.png"))) {
            out.write(new byte[bytes]);
        }
        return folder;
    }

    private static View row(Activity a, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.recyclerViewMaterials);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void listsInstalledPacksWithSizesDeletesAndShowsNotFoundWhenEmpty() throws Exception {
        // Storage permissions are granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File sticker = pack("Stickers", "happy_faces", 3000);
        File filter = pack("Filters", "warm_tone", 70000);
        MaterialsActivity a = Robolectric.buildActivity(MaterialsActivity.class).setup().get();
        View notFound = a.findViewById(R.id.viewNotFound);
        assertEquals(View.GONE, notFound.getVisibility());

        // Underscores in folder names show as spaces, and the sticker pack is expected in the
        // first row and the filter pack in the second.
        assertEquals("happy faces", text(row(a, 0, R.id.tvName)));
        assertEquals("Stickers", text(row(a, 0, R.id.tvType)));
        assertEquals("warm tone", text(row(a, 1, R.id.tvName)));
        assertEquals("Filters", text(row(a, 1, R.id.tvType)));
        // The expected size comes from the same folder-size helper and formatter rather than a
        // literal, since 70000 bytes of content is not the whole folder size in every file system.
        assertEquals(Formatter.formatShortFileSize(a, FileManagerHelper.getFileSize(filter)), text(row(a, 1, R.id.tvSize)));

        // Deleting a row removes its folder from disk, and the filter pack moves up to position 0.
        row(a, 0, R.id.btDelete).performClick();
        assertFalse(sticker.exists());
        assertEquals("warm tone", text(row(a, 0, R.id.tvName)));
        assertEquals(View.GONE, notFound.getVisibility());

        row(a, 0, R.id.btDelete).performClick();
        assertFalse(filter.exists());
        // With no packs left, the not-found view becomes visible.
        assertEquals(View.VISIBLE, notFound.getVisibility());
    }
}
