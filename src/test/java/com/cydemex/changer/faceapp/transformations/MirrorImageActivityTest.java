package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorImageActivityTest {
    @Test
    public void showsPhotoMirroredAddsTextAndSaves() throws Exception {
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                src.setPixel(x, y, Color.rgb(x * 6, y * 12, 90));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://test/photo.png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        SingletonHelper.getInstance().selectedUri = uri;

        MirrorImageActivity a = Robolectric.buildActivity(MirrorImageActivity.class).setup().get();
        assertSame(a, SingletonHelper.getInstance().activityMirror);
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivMirror)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 20; y++) {
                assertEquals(src.getPixel(x, y), shown.getPixel(x, y));
                assertEquals(src.getPixel(x, y), shown.getPixel(39 - x, y));
            }

        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.btText).performClick();
        assertEquals(TextActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        a.onResultTextBitmap(Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888));
        FrameLayout flMain = a.findViewById(R.id.flMain);
        assertEquals(2, flMain.getChildCount());
        assertTrue(flMain.getChildAt(1) instanceof MultiTouchImageView);

        a.findViewById(R.id.btSave).performClick();
        HostTestSupport.idleUntil(() -> shadow.peekNextStartedActivity() != null, 10000);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(SaveShareImageActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        assertTrue(saved.isFile());
        assertEquals(FileManagerHelper.getPhotoFramePath(), saved.getParentFile());
    }
}
