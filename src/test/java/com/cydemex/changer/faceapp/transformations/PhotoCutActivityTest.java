/*
 * Drives PhotoCutActivity through a whole cut under Robolectric with native graphics, so real
 * pixels can be checked. A photo Uri placed in SingletonHelper makes the screen start a uCrop
 * request. The test answers that request itself, draws an outline with touch events, cuts, sets a
 * hard edge and applies. Applying saves a trimmed PNG into the cut folder and puts its Uri back
 * into selectedUri. The second test shows that with no Uri the screen opens the system picker
 * instead, and that cancelling the pick closes it.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.cydemex.changer.faceapp.transformations.activities.PhotoCutActivity;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.widget.MultiTouchImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCutActivityTest {
    /**
     * Runs both before and after each test because the singleton outlives a test. A selectedUri
     * left behind would send the next activity to the crop path instead of the picker.
     */
    @Before
    @After
    public void clear() {
        SingletonHelper.getInstance().selectedUri = null;
        SingletonHelper.getInstance().selectedBitmap = null;
    }

    /**
     * Builds the event with down time 0 and meta state 0, and hands it straight to the view. The
     * coordinates are therefore in the view's own space, not the screen's.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void cutsOutlinedPartAndSavesPng() throws Exception {
        // A 200x200 photo: red left half, blue right half.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Colouring the left half red and the right half blue lets later pixel checks show which
        // part of the photo ended up where after the cut and the trim.
        for (int y = 0; y < 200; y++) for (int x = 100; x < 200; x++) photo.setPixel(x, y, Color.BLUE);
        File picked = new File(FileManagerHelper.getDirectoryPictures(), "picked.png");
        // The pictures directory may not exist yet in a fresh test sandbox, so the parent is
        // created before writing.
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SingletonHelper.getInstance().selectedUri = Uri.fromFile(picked);
        PhotoCutActivity activity = Robolectric.buildActivity(PhotoCutActivity.class).setup().get();

        // Because selectedUri is set, the first activity started for a result on setup is the crop
        // screen rather than a picker.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5002, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // uCrop writes its square into the output Uri it was given and hands that Uri back.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen never runs here, so the full 200x200 photo is written to the output
        // path. The cut view therefore works on the same square as the photo.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with the output Uri in the extra that the activity reads back from the
        // crop result.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        FrameLayout root = activity.findViewById(R.id.llRootCrop);
        // The cut view is added to llRootCrop asynchronously, so the test waits on that condition
        // with a 5000 ms bound.
        HostTestSupport.idleUntil(() -> root.getChildCount() > 0, 5000);
        // Advancing the main looper 600 ms lets posted delayed work run before the view's size is
        // read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Outline the triangle (10,10) (190,10) (10,190) of the photo, drawn in view coordinates.
        View cut = root.getChildAt(0);
        // This assumes the photo is fitted and centred in the view. For a 400x600 view, k = 2, ox
        // = 0 and oy = 100, so photo point (10,10) is touched at (20,120).
        float k = Math.min(cut.getWidth(), cut.getHeight()) / 200f;
        float ox = (cut.getWidth() - 200 * k) / 2, oy = (cut.getHeight() - 200 * k) / 2;
        // Down, move and up at three corners give the triangle the cut is expected to follow.
        touch(cut, MotionEvent.ACTION_DOWN, ox + 10 * k, oy + 10 * k);
        touch(cut, MotionEvent.ACTION_MOVE, ox + 190 * k, oy + 10 * k);
        touch(cut, MotionEvent.ACTION_UP, ox + 10 * k, oy + 190 * k);
        activity.findViewById(R.id.btCut).performClick();
        // The cut, in photo coordinates, with the default soft edge (20): a fade just outside it.
        Bitmap result = ((MultiTouchImageView) activity.findViewById(R.id.ivImageModifier)).getCloneBitmap();
        // Photo point (40,80) is inside the triangle (40 + 80 < 200) and in the red half, so it
        // stays opaque red.
        assertEquals(Color.RED, result.getPixel(40, 80));
        // Point (7,100) lies 3 px outside the x = 10 edge, within the soft edge of 20, so it is
        // only partly transparent.
        int fade = Color.alpha(result.getPixel(7, 100));
        assertTrue(fade > 0 && fade < 255);
        // A hard edge from the slider, then apply.
        ((SeekBar) activity.findViewById(R.id.discreteSeekBarAlpha)).setProgress(0);
        // The cut folder, gone from disk meanwhile, is made again on apply.
        new File(FileManagerHelper.getDirectoryPictures(), "KawaiiArtCut").delete();
        activity.findViewById(R.id.buttonApply).performClick();
        // Saving runs off the click, so the test waits until the activity starts finishing.
        HostTestSupport.idleUntil(activity::isFinishing, 5000);

        assertTrue(activity.isFinishing());
        File[] saved = FileManagerHelper.getPhotoPathCutPhoto().listFiles();
        // Exactly one file shows that a single save was made into the recreated folder.
        assertEquals(1, saved.length);
        assertEquals(Uri.fromFile(saved[0]), SingletonHelper.getInstance().selectedUri);
        // Trimmed to the outline's box, which starts at photo (10,10).
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The outline's box spans photo x from 10 to 190, so the trimmed width stays at about 181
        // px.
        assertTrue(png.getWidth() <= 182);
        // Because the PNG is shifted by (10,10), PNG (30,70) is photo (40,80), which is red inside
        // the cut. PNG (95,50) is photo (105,60), which is blue and still inside (105 + 60 < 200).
        assertEquals(Color.RED, png.getPixel(30, 70));
        assertEquals(Color.BLUE, png.getPixel(95, 50));
        // PNG (140,140) is photo (150,150), which is outside the hypotenuse (300 > 200). With the
        // hard edge it is fully transparent.
        assertEquals(0, Color.alpha(png.getPixel(140, 140)));
    }

    @Test
    public void cancelledPickClosesScreen() {
        // With selectedUri cleared, setup starts the system picker instead of the crop screen.
        PhotoCutActivity activity = Robolectric.buildActivity(PhotoCutActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A cancelled result carrying no data is enough to make the screen finish.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
