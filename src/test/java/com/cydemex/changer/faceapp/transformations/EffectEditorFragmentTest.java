/*
 * Drives the photo editor's effect panel under Robolectric with native graphics. A 4x4 photo is
 * written to the cache, the editor activity is built once per test, and each test opens the panel
 * through a toolbar button. It then presses adjustment, slider, OK, apply and cancel controls and
 * reads the results from the displayed bitmap and from the child EffectFragment's fields. open
 * must be the first call in each test, because it sets a and editor, which click, photo and shown
 * rely on.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.activities.EditorActivity;
import com.cydemex.changer.faceapp.transformations.fragments.EffectEditorFragment;
import com.cydemex.changer.faceapp.transformations.fragments.EffectFragment;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.utils.Parameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectEditorFragmentTest {
    /**
     * Stays null until the first open call builds the activity; JUnit makes a new test instance
     * per test method, so each test gets its own activity.
     */
    EditorActivity a;
    EffectEditorFragment editor;

    /** The editor with a 4x4 photo of rgb(200, 60, 60), its effect editor opened in the mode. */
    EffectFragment open(int button) throws Exception {
        // Only the first call builds the activity; later calls reuse it and just press the mode
        // button again.
        if (a == null) {
            Bitmap src = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // PNG is lossless, so the loaded photo still has exactly rgb(200, 60, 60) at every
            // pixel, which the pixel assertions depend on.
            src.eraseColor(Color.rgb(200, 60, 60));
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                src.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Set before the activity is built, since the editor loads the photo from this URI
            // during setup.
            SingletonHelper.getInstance().selectedUri = Uri.fromFile(file);
            a = Robolectric.buildActivity(EditorActivity.class).setup().get();
            // The photo arrives asynchronously; this waits up to 10 s for ivPhoto to hold a
            // bitmap, and editor is only looked up once it does.
            HostTestSupport.idleUntil(() -> photo() != null, 10000);
            editor = (EffectEditorFragment) a.getSupportFragmentManager().findFragmentByTag("EFFECT_EDITOR");
        }
        click(button);
        // With a timeout of 0 the wait loop never runs, so this is a single idle of the main
        // looper that lets the fragment transaction from the click take effect.
        HostTestSupport.idleUntil(() -> false, 0);
        return (EffectFragment) editor.getChildFragmentManager().findFragmentByTag("MY_FRAGMENT");
    }

    Bitmap photo() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(R.id.ivPhoto)).getDrawable();
        // Returns null while ivPhoto has no drawable, which is what the wait in open polls for.
        return d == null ? null : d.getBitmap();
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    boolean shown() {
        // The flEffect container's visibility tells whether the effect panel is open.
        return a.findViewById(R.id.flEffect).getVisibility() == View.VISIBLE;
    }

    @Test
    public void effectModeAppliesBrightnessAndCancelKeepsPhoto() throws Exception {
        EffectFragment f = open(R.id.btEffect);
        assertEquals("Effect Photo", ((TextView) a.findViewById(R.id.textView2)).getText().toString());
        click(R.id.buttonBrightness);
        // isOut stays false while an adjustment's slider is in use; buttonOk sets it.
        assertFalse(f.isOut);
        ((SeekBar) a.findViewById(R.id.seekBarEffect)).setProgress(150);
        click(R.id.buttonOk);
        assertTrue(f.isOut);
        click(R.id.button_apply_filter);
        int p = photo().getPixel(1, 1);
        // Red is capped at 255, while green and blue rise from 60 to 124.
        assertEquals(Color.rgb(255, 124, 124), p);
        assertFalse(shown());

        // The applied parameter came back to the editor, which hands it in again.
        open(R.id.btEffect);
        // f comes from the first open, so this also shows that the same child fragment is kept and
        // that the applied brightness of 50 was handed back in.
        assertEquals(50, f.parameterGlobal.brightness);
        Bitmap before = photo();
        click(R.id.buttonContrast);
        ((SeekBar) a.findViewById(R.id.seekBarEffect)).setProgress(0);
        click(R.id.button_cancel_filter);
        assertFalse(shown());
        // assertSame checks identity, so cancel must keep the very same bitmap object and not
        // merely equal pixels.
        assertSame(before, photo());
        // The slider was moved to its lowest position, yet after cancel contrast is still 0.
        assertEquals(0, f.parameterGlobal.contrast);
    }

    @Test
    public void openingAnAdjustmentLeavesItsValue() throws Exception {
        EffectFragment f = open(R.id.btEffect);
        click(R.id.buttonBrightness);
        // Opening an adjustment does not change its stored value.
        assertEquals(0, f.parameterGlobal.brightness);
        ((SeekBar) a.findViewById(R.id.seekBarEffect)).setProgress(150);
        click(R.id.buttonOk);
        click(R.id.buttonBlur);
        // Switching to blur leaves blur at 0 and keeps the brightness of 50 set earlier.
        assertEquals(0, f.parameterGlobal.blur);
        assertEquals(50, f.parameterGlobal.brightness);
    }

    @Test
    public void filterModeAppliesGreyAndCancelPutsListBack() throws Exception {
        EffectFragment f = open(R.id.btFilter);
        assertEquals("Filter Editor", ((TextView) a.findViewById(R.id.textView2)).getText().toString());
        ViewGroup filters = a.findViewById(R.id.filterListContainer);
        filters.getChildAt(1).performClick(); // Grey
        // isOutFilter stays false until buttonBackOK is pressed.
        assertFalse(f.isOutFilter);
        click(R.id.buttonBackOK);
        assertTrue(f.isOutFilter);
        click(R.id.button_apply_filter);
        int p = photo().getPixel(1, 1);
        // A grey pixel has equal red, green and blue values; the next line checks that the value
        // lies strictly between the photo's channel values 60 and 200.
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        assertTrue(Color.red(p) > 60 && Color.red(p) < 200);

        f = open(R.id.btFilter);
        // The applied Grey filter comes back to the editor as one entry.
        assertEquals(1, f.listFilterParam.size());
        filters.getChildAt(3).performClick(); // Cool
        // Tapping Cool adds a second entry before anything is applied.
        assertEquals(2, f.listFilterParam.size());
        click(R.id.button_cancel_filter);
        assertFalse(shown());
        f = open(R.id.btFilter);
        // Cancel drops the unapplied Cool entry and leaves only Grey, whose filterType is 1, while
        // the list still shows Cool at position 3.
        assertEquals(1, f.listFilterParam.size());
        assertEquals(1, f.listFilterParam.get(0).filterType);
        assertEquals("Cool", ((TextView) filters.getChildAt(3)).getText().toString());
    }

    @Test
    public void sameParameterIdKeepsBlurOtherResetsIt() throws Exception {
        EffectFragment f = open(R.id.btEffect);
        click(R.id.buttonBlur);
        ((SeekBar) a.findViewById(R.id.seekBarEffect)).setProgress(3);
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A copy of the fragment's own parameter leaves blur at 3; the fresh Parameter on the next
        // call resets it to 0.
        editor.setBitmapWithParameter(bmp, new Parameter(f.parameterGlobal));
        assertEquals(3, f.parameterGlobal.blur);
        editor.setBitmapWithParameter(bmp, new Parameter());
        assertEquals(0, f.parameterGlobal.blur);
    }
}
