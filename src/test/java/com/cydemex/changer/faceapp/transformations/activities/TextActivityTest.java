/*
 * Robolectric tests, with native graphics, for TextActivity's Done button and its style buttons.
 * Each test first builds an EditorActivity and keeps its flLayers container, then builds the
 * TextActivity whose result is checked there. One test types text, makes it bold, presses Done and
 * checks the picture added to the layers. The others check that Done with no text only closes, and
 * that the style buttons toggle bold, italic and underline.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {
    private ViewGroup layers;
    private TextActivity text;
    private EditText editText;

    @Before
    public void open() {
        // The editor is built before TextActivity, and its layer container is where the checks
        // look for the text's picture.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        layers = editor.findViewById(R.id.flLayers);
        SingletonHelper.getInstance().activityMirror = null;
        text = Robolectric.buildActivity(TextActivity.class).setup().get();
        editText = text.findViewById(R.id.editText);
    }

    @After
    public void clear() {
        // Resets the shared singleton's editor reference after each test.
        SingletonHelper.getInstance().activityEditor = null;
    }

    @Test
    public void doneHandsCroppedTextToEditor() {
        editText.setText("Hello");
        text.findViewById(R.id.ivBold).performClick();
        // Runs whatever the bold click posted to the main looper before Done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.AviaryAppCompatButtonDone).performClick();

        assertTrue(text.isFinishing());
        assertEquals(1, layers.getChildCount());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) layers.getChildAt(0)).getDrawable()).getBitmap();
        Rect bounds = new Rect();
        // The expected size is measured with the EditText's own paint, which now carries the bold
        // typeface. The picture may differ from it by up to 3 pixels in each direction.
        editText.getPaint().getTextBounds("Hello", 0, 5, bounds);
        assertEquals(bounds.width(), bitmap.getWidth(), 3);
        assertEquals(bounds.height(), bitmap.getHeight(), 3);
        // No fully transparent row or column is left at any edge.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        boolean top = false, bottom = false, left = false, right = false;
        for (int x = 0; x < w; x++) {
            // Shifting the ARGB pixel right by 24 leaves its alpha, and any non-zero alpha counts
            // as visible.
            top |= bitmap.getPixel(x, 0) >>> 24 != 0;
            bottom |= bitmap.getPixel(x, h - 1) >>> 24 != 0;
        }
        for (int y = 0; y < h; y++) {
            left |= bitmap.getPixel(0, y) >>> 24 != 0;
            right |= bitmap.getPixel(w - 1, y) >>> 24 != 0;
        }
        // Each edge needs at least one visible pixel, so the picture has no empty margin.
        assertTrue(top && bottom && left && right);
    }

    @Test
    public void emptyDoneOnlyCloses() {
        text.findViewById(R.id.AviaryAppCompatButtonDone).performClick();
        assertTrue(text.isFinishing());
        assertEquals(0, layers.getChildCount());
    }

    @Test
    public void togglesStyleTypefaceAndUnderline() {
        text.findViewById(R.id.ivBold).performClick();
        text.findViewById(R.id.ivItalic).performClick();
        // Bold then italic combine to BOLD_ITALIC. Pressing each again removes only its own style,
        // first leaving ITALIC and then NORMAL.
        assertEquals(Typeface.BOLD_ITALIC, editText.getTypeface().getStyle());
        text.findViewById(R.id.ivBold).performClick();
        assertEquals(Typeface.ITALIC, editText.getTypeface().getStyle());
        text.findViewById(R.id.ivItalic).performClick();
        assertEquals(Typeface.NORMAL, editText.getTypeface().getStyle());

        text.findViewById(R.id.ivUnderline).performClick();
        // Underline is a paint flag rather than a typeface style, so it is checked through
        // getPaintFlags.
        assertTrue((editText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        text.findViewById(R.id.ivUnderline).performClick();
        assertEquals(0, editText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }
}
