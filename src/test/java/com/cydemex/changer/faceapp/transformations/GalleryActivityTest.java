/*
 * Exercises the saved-photos gallery and its share screen. photo writes 6x4 PNG data into the
 * photo frame folder, start launches GalleryActivity with IS_LOAD_FOR_EDITOR set as asked, and row
 * idles the main looper and then returns a view inside one RecyclerView item. The tests cover
 * listing, switching to the other list, delete mode with a confirm dialog, opening and sharing a
 * photo, and handing a pick back to the editor.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.activities.GalleryActivity;
import com.cydemex.changer.faceapp.transformations.activities.SaveShareImageActivity;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private static File photo(String name) throws Exception {
        File file = new File(FileManagerHelper.getPhotoFramePath(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static GalleryActivity start(boolean forEditor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra(GalleryActivity.IS_LOAD_FOR_EDITOR, forEditor);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    private static View row(Activity a, int position, int id) {
        // Idling first lets the RecyclerView lay out and bind its rows;
        // findViewHolderForAdapterPosition returns null for an unbound position, and the chained
        // call would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsSavedPhotosTogglesAndDeletesAfterConfirm() throws Exception {
        File a = photo("a.jpg");
        File b = photo("b.jpg");
        GalleryActivity g = start(false);
        RecyclerView rv = g.findViewById(R.id.rv);
        // Two files in the folder give two rows, and the empty view stays invisible.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, g.findViewById(R.id.rlEmpty).getVisibility());

        // ivChange switches to the Cut Photo list, which has no files here, so it shows zero rows
        // and the empty view; a second press goes back to the two saved photos.
        g.findViewById(R.id.ivChange).performClick();
        assertEquals("Cut Photo", ((TextView) g.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, g.findViewById(R.id.rlEmpty).getVisibility());
        g.findViewById(R.id.ivChange).performClick();
        assertEquals(2, rv.getAdapter().getItemCount());

        // The per-row delete view is hidden until tvDelete turns on delete mode.
        assertEquals(View.GONE, row(g, 0, R.id.viewDelete).getVisibility());
        g.findViewById(R.id.tvDelete).performClick();
        View delete = row(g, 0, R.id.viewDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // A tap on the row's delete view only asks for confirmation; the file goes only after the
        // dialog's positive button is pressed and the looper has run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        // The order of rows is not asserted, so the test only requires that exactly one of the two
        // files is gone.
        assertTrue(a.exists() != b.exists());
    }

    @Test
    public void tapOpensShareScreenWhichSharesTheFile() throws Exception {
        File file = photo("c.png");
        GalleryActivity g = start(false);
        row(g, 0, R.id.ivPhoto).performClick();
        // Tapping a row's photo starts SaveShareImageActivity, and the intent is captured instead
        // of being run.
        Intent open = shadowOf(g).getNextStartedActivity();
        assertEquals(SaveShareImageActivity.class.getName(), open.getComponent().getClassName());

        // Built from the captured intent, so the share screen gets exactly the extras the gallery
        // passed.
        SaveShareImageActivity s = Robolectric.buildActivity(SaveShareImageActivity.class, open).setup().get();
        ImageView iv = s.findViewById(R.id.ivImage);
        // A width of 6 shows that it displays the file written by photo.
        assertEquals(6, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        s.findViewById(R.id.btShare).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editorPickHandsBackTheUri() throws Exception {
        File file = photo("d.png");
        GalleryActivity g = start(true);
        row(g, 0, R.id.llShare).performClick();
        // In editor mode a pick stores the plain file path as the selected URI, then finishes
        // without starting any activity.
        assertEquals(file.getPath(), SingletonHelper.getInstance().selectedUri.toString());
        assertTrue(g.isFinishing());
        assertEquals(null, shadowOf(g).getNextStartedActivity());
    }
}
