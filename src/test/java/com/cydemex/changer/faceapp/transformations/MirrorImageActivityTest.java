/*
 * Loads a 40x20 photo, red on the left and blue on the right, into MirrorImageActivity through a
 * content URI registered with the shadow ContentResolver. It checks that the activity registers
 * itself in SingletonHelper, that ivMirror and ivReflection share one bitmap, and that the
 * rendered flMain is mirror-symmetric. It then adds a text bitmap as a movable layer and saves,
 * which should write a file into the photo frame folder and open the share screen with its path.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydemex.changer.faceapp.transformations.activities.MirrorImageActivity;
import com.cydemex.changer.faceapp.transformations.activities.SaveShareImageActivity;
import com.cydemex.changer.faceapp.transformations.activities.TextActivity;
import com.cydemex.changer.faceapp.transformations.helpers.BitmapHelper;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.widget.MultiTouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorImageActivityTest {
    @Test
    public void showsPhotoBesideItsReflectionAddsTextAndSaves() throws Exception {
        // red on the left, blue on the right
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++)
            for (int y = 0; y < 20; y++)
                src.setPixel(x, y, Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, png);
        // No provider answers this URI; the shadow resolver serves the PNG bytes registered on the
        // next line.
        Uri uri = Uri.parse("content://test/photo.png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        SingletonHelper.getInstance().selectedUri = uri;

        MirrorImageActivity a = Robolectric.buildActivity(MirrorImageActivity.class).setup().get();
        assertSame(a, SingletonHelper.getInstance().activityMirror);
        ImageView left = a.findViewById(R.id.ivMirror);
        // The photo is decoded asynchronously; this waits up to 10 s for it, and the loading
        // dialog must be closed by then.
        HostTestSupport.idleUntil(() -> left.getDrawable() != null, 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Both views must hold the very same bitmap object, not two copies.
        assertSame(((BitmapDrawable) left.getDrawable()).getBitmap(),
                ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivReflection)).getDrawable()).getBitmap());

        // flMain reads red | blue | blue | red, its right half the left half reflected
        Bitmap drawn = BitmapHelper.getViewBitmap(a.findViewById(R.id.flMain));
        // All checks read the middle row of the rendered frame.
        int w = drawn.getWidth(), y = drawn.getHeight() / 2;
        int[] expected = {Color.RED, Color.BLUE, Color.BLUE, Color.RED};
        for (int i = 0; i < 4; i++)
            assertEquals(expected[i], drawn.getPixel(w * (2 * i + 1) / 8, y));
        for (int x = 0; x < w / 2; x++) {
            // Pixel x is compared with its mirror w - 1 - x, so x = 0 pairs with the last column.
            int l = drawn.getPixel(x, y), r = drawn.getPixel(w - 1 - x, y);
            // edge pixels are blended, up to a step apart on either side
            assertTrue(Math.abs(Color.red(l) - Color.red(r)) <= 1 && Math.abs(Color.blue(l) - Color.blue(r)) <= 1);
        }

        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.btText).performClick();
        assertEquals(TextActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The text result is handed straight to the activity's callback instead of going through
        // TextActivity.
        a.onResultTextBitmap(Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888));
        FrameLayout flMain = a.findViewById(R.id.flMain);
        // The text is added as a second child on top of the photo content.
        assertEquals(2, flMain.getChildCount());
        assertTrue(flMain.getChildAt(1) instanceof MultiTouchImageView);

        a.findViewById(R.id.btSave).performClick();
        // Saving finishes asynchronously; this waits up to 10 s for the share screen to be
        // started.
        HostTestSupport.idleUntil(() -> shadow.peekNextStartedActivity() != null, 10000);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(SaveShareImageActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        assertTrue(saved.isFile());
        // The file lands in the photo frame folder, which is the folder the gallery lists.
        assertEquals(FileManagerHelper.getPhotoFramePath(), saved.getParentFile());
    }
}
