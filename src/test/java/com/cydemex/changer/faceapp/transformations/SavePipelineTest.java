/*
 * Exercises SaveBitmapAsyncTask in three ways. With an explicit path, the file extension picks PNG
 * or JPEG and transparent borders are trimmed. Without a path, a fourteen-digit name is generated
 * in the photo-frame folder, and a "(1)" suffix is added when the name is taken. A missing
 * directory or a null bitmap is reported through onFail. Every result passes through one
 * HandleResult into a shared list, and save() waits for the entry added by the task it ran.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.cydemex.changer.faceapp.transformations.async.SaveBitmapAsyncTask;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.interfaces.HandleResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePipelineTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> results = new ArrayList<>();
    /**
     * Success results are stored as returned, which here is the saved file's Uri. Failures become
     * the literal "fail", so one list can hold both outcomes.
     */
    private final HandleResult handle = new HandleResult() {
        public void onSuccessful(Object object) {
            results.add(object);
        }

        public void onFail(Object object) {
            results.add("fail");
        }
    };

    private Object save(SaveBitmapAsyncTask task) {
        // The list size is taken before the task starts, so the entry at index n is exactly this
        // task's result even after earlier saves.
        int n = results.size();
        task.execute();
        HostTestSupport.idleUntil(() -> results.size() > n, 5000);
        return results.get(n);
    }

    /** 20x20, transparent but for a green 10x10 square in the middle. */
    private static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 5; y < 15; y++) for (int x = 5; x < 15; x++) bitmap.setPixel(x, y, Color.GREEN);
        return bitmap;
    }

    @Test
    public void formatFollowsNameAndBordersAreTrimmed() throws Exception {
        File dir = FileManagerHelper.getPhotoFramePath();
        // An older, longer file under the same name is replaced, not appended to.
        Files.write(new File(dir, "a.png").toPath(), new byte[5000]);
        Uri png = (Uri) save(new SaveBitmapAsyncTask(activity, bitmap(), new File(dir, "a.png").getPath(), handle));
        Uri jpg = (Uri) save(new SaveBitmapAsyncTask(activity, bitmap(), new File(dir, "a.jpg").getPath(), handle));
        // A PNG signature has 'P' as its second byte and a JPEG begins FF D8, so byte 1 tells
        // which encoder the extension chose.
        assertEquals('P', Files.readAllBytes(new File(png.getPath()).toPath())[1]);
        assertEquals((byte) 0xD8, Files.readAllBytes(new File(jpg.getPath()).toPath())[1]);
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(png.getPath()));
        // Only the 10x10 green square survives: the 5 px transparent border on each side is
        // trimmed, so pixel (0,0) is green.
        assertEquals(10, saved.getWidth());
        assertEquals(Color.GREEN, saved.getPixel(0, 0));
    }

    @Test
    public void generatedNamesCountUp() throws Exception {
        // Start just after the clock's second turns, so both saves share one timestamp T.
        while (System.currentTimeMillis() % 1000 > 100) Thread.sleep(5);
        Uri first = (Uri) save(new SaveBitmapAsyncTask(activity, bitmap(), handle));
        Uri second = (Uri) save(new SaveBitmapAsyncTask(activity, bitmap(), handle));
        assertEquals(FileManagerHelper.getPhotoFramePath(), new File(first.getPath()).getParentFile());
        String name = first.getLastPathSegment();
        assertTrue(name, name.matches("\\d{14}\\.jpg"));
        // Both saves share one timestamp, so the second gets "(1)" inserted before the extension.
        assertEquals(name.replace(".jpg", "(1).jpg"), second.getLastPathSegment());
    }

    @Test
    public void failuresReachOnFail() {
        // The directory does not exist, so writing fails.
        assertEquals("fail", save(new SaveBitmapAsyncTask(activity, bitmap(), "/no/such/dir/a.png", handle)));
        // The cast picks the constructor that takes a Bitmap, since a bare null could match more
        // than one overload.
        assertEquals("fail", save(new SaveBitmapAsyncTask(activity, (Bitmap) null, handle)));
    }
}
