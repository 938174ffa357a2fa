/*
 * Robolectric tests driving EditorActivity end to end on a 100x100 photo handed over through
 * SingletonHelper's selectedUri: adding sticker and text layers and saving, keeping sticker pages
 * across recreation, dragging one layer without moving another, applying and cancelling a filter,
 * the round trip to the cut screen, and drawing a background colour behind and an overlay frame
 * over the photo. Loading and saving finish later, so the helpers wait with
 * HostTestSupport.idleUntil instead of asserting at once; frames also advances the looper clock so
 * layout passes run. SingletonHelper is shared between tests, which is why clear resets it after
 * each one.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.activities.EditorActivity;
import com.cydemex.changer.faceapp.transformations.activities.PhotoCutActivity;
import com.cydemex.changer.faceapp.transformations.activities.SaveShareImageActivity;
import com.cydemex.changer.faceapp.transformations.activities.TextActivity;
import com.cydemex.changer.faceapp.transformations.helpers.BitmapHelper;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.widget.MultiTouchImageView;
import com.flask.colorpicker.ColorPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Native graphics make bitmaps hold real pixels, which the getPixel checks of the filter, cut and
 * composition tests depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {
    private EditorActivity activity;
    private ActivityController<EditorActivity> controller;

    /** A 100x100 photo: left half transparent (as after a cut), right half blue. */
    @Before
    public void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) for (int x = 50; x < 100; x++) photo.setPixel(x, y, Color.BLUE);
        // The editor reads its starting photo from this Uri, so it must be set before the activity
        // is built.
        SingletonHelper.getInstance().selectedUri = Uri.fromFile(write(photo, "in.png"));
        activity = (controller = Robolectric.buildActivity(EditorActivity.class).setup()).get();
        // The photo appears in ivPhoto only after loading, hence the wait before any test starts.
        HostTestSupport.idleUntil(() -> photo() != null, 5000);
    }

    @After
    public void clear() {
        // The singleton outlives each test; leaving these set would feed one test's photo to the
        // next.
        SingletonHelper.getInstance().selectedUri = null;
        SingletonHelper.getInstance().selectedBitmap = null;
    }

    private static File write(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Null while ivPhoto has no drawable yet, which the wait in openEditor relies on.
     */
    private Bitmap photo() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivPhoto)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Depth-first search returning the first view of the given type, v itself included.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Idles until done, letting the clock run so that layout passes happen. */
    private static void frames(BooleanSupplier done) {
        HostTestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        }, 5000);
    }

    /** The row of a list once the list shows it. */
    private View row(int listId, int position) {
        // Waits until the list exists and has laid out more than position children, then returns
        // the child at that index.
        frames(() -> activity.findViewById(listId) != null && ((RecyclerView) view(listId)).getChildCount() > position);
        return ((RecyclerView) view(listId)).getChildAt(position);
    }

    @Test
    public void stickerAndTextLayersThenSaveOpensShareScreen() throws Exception {
        ViewGroup layers = (ViewGroup) view(R.id.flLayers);
        view(R.id.btSticker).performClick();
        row(R.id.rv, 0).performClick();
        assertEquals(1, layers.getChildCount());
        assertTrue(((ImageView) layers.getChildAt(0)).getDrawable() != null);

        view(R.id.btText).performClick();
        // The text screen is started with a plain intent and built here by hand; pressing its Done
        // button is expected to add the second layer to the editor.
        Intent textIntent = shadowOf(activity).getNextStartedActivity();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, textIntent).setup().get();
        ((EditText) text.findViewById(R.id.editText)).setText("Hi");
        // Done is pressed only once the edit text has been laid out.
        frames(() -> text.findViewById(R.id.editText).getWidth() > 0);
        text.findViewById(R.id.AviaryAppCompatButtonDone).performClick();
        assertEquals(2, layers.getChildCount());
        assertTrue(layers.getChildAt(1) instanceof MultiTouchImageView);

        view(R.id.btSave).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent[] share = new Intent[1];
        // Saving finishes later, so the share screen's intent is polled for up to 10 s.
        HostTestSupport.idleUntil(() -> (share[0] = shadow.getNextStartedActivity()) != null, 10000);
        assertEquals(SaveShareImageActivity.class.getName(), share[0].getComponent().getClassName());
        File saved = new File(share[0].getStringExtra("imagePath"));
        assertTrue(saved.length() > 0);
        // The file handed to the share screen must sit in the photo frame folder.
        assertEquals(FileManagerHelper.getPhotoFramePath().getAbsolutePath(), saved.getParentFile().getAbsolutePath());
    }

    @Test
    public void stickerPagesComeBackAfterRecreation() {
        view(R.id.btSticker).performClick();
        row(R.id.rv, 0);
        // Recreation replaces the activity, so views are looked up again on the new instance.
        activity = controller.recreate().get();
        view(R.id.btSticker).performClick();
        row(R.id.rv, 0).performClick();
        assertEquals(1, ((ViewGroup) view(R.id.flLayers)).getChildCount());
    }

    /**
     * A one-finger drag dispatched to v in v's own coordinates: down at (x, y), then move and up
     * at (x + dx, y + dy).
     */
    private static void drag(View v, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void dragMovesTheLayerUnderTheFinger() {
        ViewGroup layers = (ViewGroup) view(R.id.flLayers);
        view(R.id.btSticker).performClick();
        row(R.id.rv, 0).performClick();
        // Adds a 10x4 text layer directly, on top of the sticker as the second child.
        activity.onResultTextBitmap(Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888));
        ImageView sticker = (ImageView) layers.getChildAt(0), text = (ImageView) layers.getChildAt(1);
        frames(() -> text.getWidth() > 0);
        Matrix textBefore = new Matrix(text.getImageMatrix());

        // the sticker's top left corner lies beside the text that covers its middle
        float[] corner = {1, 1};
        // Bitmap point (1, 1) mapped into view coordinates; a layer made in code lets a touch
        // outside its bitmap through, so a drag starting here reaches the sticker beneath the text
        // layer.
        sticker.getImageMatrix().mapPoints(corner);
        drag(layers, corner[0], corner[1], 20, 10);
        float[] moved = {1, 1};
        sticker.getImageMatrix().mapPoints(moved);
        // The sticker's corner moves by exactly the drag, 20 right and 10 down.
        assertEquals(corner[0] + 20, moved[0], 0.01);
        assertEquals(corner[1] + 10, moved[1], 0.01);
        // The text layer's matrix is unchanged, so it took no part in the gesture.
        assertEquals(textBefore, text.getImageMatrix());
    }

    @Test
    public void filterAppliedReplacesPhotoAndBackCancels() {
        Bitmap before = photo();
        View panel = view(R.id.flEffect);
        view(R.id.btFilter).performClick();
        HostTestSupport.idleUntil(() -> panel.isShown(), 2000);
        // Back in the filter list reaches the fragment's cancel button, whose onClick is ours.
        activity.onBackPressed();
        // Cancelling hides the panel and leaves the very same bitmap in place.
        assertEquals(View.GONE, panel.getVisibility());
        assertSame(before, photo());

        view(R.id.btFilter).performClick();
        ((ViewGroup) view(R.id.filterListContainer)).getChildAt(0).performClick();
        view(R.id.button_apply_filter).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // (75, 50) lies in the blue half; a changed pixel shows the first filter was drawn onto
        // the photo.
        assertNotEquals(before.getPixel(75, 50), photo().getPixel(75, 50));
    }

    @Test
    public void cutOpensWithPhotoAndSavedCutComesBack() throws Exception {
        view(R.id.btFilter).performClick();
        ((ViewGroup) view(R.id.filterListContainer)).getChildAt(1).performClick(); // Grey
        view(R.id.button_apply_filter).performClick();
        Bitmap before = photo();
        view(R.id.btCut).performClick();
        ShadowActivity.IntentForResult cut = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoCutActivity.class.getName(), cut.intent.getComponent().getClassName());
        assertTrue(cut.intent.getBooleanExtra(PhotoCutActivity.EXTRA_FROM_BACKGROUND_CUT_MODE, false));
        // The filtered photo reaches the cut screen as the same instance, through the singleton.
        assertSame(before, SingletonHelper.getInstance().selectedBitmap);

        Bitmap cutPhoto = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cutPhoto.eraseColor(Color.GREEN);
        // The cut result is read back from selectedUri, here a 40x40 green photo.
        SingletonHelper.getInstance().selectedUri = Uri.fromFile(write(cutPhoto, "cut.png"));
        // Even a cancelled result with no data should make the editor reload from selectedUri, as
        // the next wait expects.
        shadowOf(activity).receiveResult(cut.intent, Activity.RESULT_CANCELED, null);
        HostTestSupport.idleUntil(() -> photo().getWidth() == 40, 5000);
        assertEquals(Color.GREEN, photo().getPixel(20, 20));

        // the cut photo holds the filter already: it is not drawn on again
        view(R.id.btFilter).performClick();
        Bitmap preview = ((BitmapDrawable) ((ImageView) view(R.id.imageView1)).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, preview.getPixel(20, 20));
    }

    @Test
    public void backgroundColourBehindAndOverlayOverPhoto() {
        view(R.id.btBackground).performClick();
        // The second background type opens a colour picker dialog.
        row(R.id.rvBackgroundType, 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        frames(() -> picker.getWidth() > 0);
        // The top left cell of the grid is red.
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        view(R.id.btOverlay).performClick();
        RecyclerView types = (RecyclerView) view(R.id.rvOverlayType);
        row(R.id.rvOverlayType, 2);
        // Type rows are matched by their frameName text, not by position.
        for (int i = 0; i < types.getChildCount(); i++) {
            if ("frame".equals(((TextView) types.getChildAt(i).findViewById(R.id.frameName)).getText().toString())) {
                types.getChildAt(i).performClick();
            }
        }
        row(R.id.rvOverlay, 0).performClick();
        // The condition never holds, so this only lets the clock run for as long as idleUntil
        // keeps polling, giving the overlay time to load and lay out before the snapshot.
        frames(() -> false);

        View composed = view(R.id.flComposed);
        Bitmap shot = BitmapHelper.getViewBitmap(composed);
        int w = shot.getWidth(), h = shot.getHeight();
        assertEquals(w, h);
        // The left quarter falls in the photo's transparent half, where the red background shows
        // through; the right quarter shows the blue half.
        assertEquals(Color.RED, shot.getPixel(w / 4, h / 2));
        assertEquals(Color.BLUE, shot.getPixel(w * 3 / 4, h / 2));
        int frame = shot.getPixel(1, 1);
        // The corner pixel belongs to the frame overlay, which the test accepts in either of two
        // colours.
        assertTrue(frame == Color.rgb(216, 27, 96) || frame == Color.rgb(255, 193, 7));
    }
}
