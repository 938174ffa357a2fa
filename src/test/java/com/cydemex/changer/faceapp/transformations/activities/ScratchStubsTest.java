package com.cydemex.changer.faceapp.transformations.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchStubsTest {
    static View find(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = find(((ViewGroup) v).getChildAt(i), c); if (r != null) return r; }
        return null;
    }
    @Test
    public void scratch() throws Exception {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        MirrorImageActivity mirror = null;
        try { mirror = Robolectric.buildActivity(MirrorImageActivity.class).setup().get(); } catch (Throwable t) { System.out.println("SCRATCH mirror " + t); }
        ViewGroup layers = editor.findViewById(R.id.flLayers);
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        EditText et = text.findViewById(R.id.editText);
        Spinner sp = text.findViewById(R.id.spinner);
        System.out.println("SCRATCH spinner count " + sp.getAdapter().getCount() + " " + sp.getAdapter().getItem(1) + " " + sp.getAdapter().getItem(2));
        sp.setSelection(2); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH tf " + et.getTypeface());
        et.setText("Hello");
        text.findViewById(R.id.ivColor).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView pv = (ColorPickerView) find(d.getWindow().getDecorView(), ColorPickerView.class);
        SeekBar sb = (SeekBar) find(d.getWindow().getDecorView(), SeekBar.class);
        System.out.println("SCRATCH picker " + pv.getWidth() + "x" + pv.getHeight() + " seek " + sb.getProgress() + " color " + Integer.toHexString(pv.getSelectedColor()));
        float cell = pv.getWidth() / 8f;
        pv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, cell * 0.5f, cell * 0.5f, 0));
        System.out.println("SCRATCH after tap " + Integer.toHexString(pv.getSelectedColor()));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH text color " + Integer.toHexString(et.getCurrentTextColor()));
        // cancel keeps
        text.findViewById(R.id.ivColor).performClick();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        pv = (ColorPickerView) find(d.getWindow().getDecorView(), ColorPickerView.class);
        System.out.println("SCRATCH reopened at " + Integer.toHexString(pv.getSelectedColor()));
        pv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, cell * 4.5f, cell * 0.5f, 0));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH after cancel " + Integer.toHexString(et.getCurrentTextColor()));
        Bitmap shot = Bitmap.createBitmap(pv.getWidth(), pv.getHeight(), Bitmap.Config.ARGB_8888);
        pv.draw(new android.graphics.Canvas(shot));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/stubs_picker.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, o); }
        View root = text.getWindow().getDecorView();
        Bitmap s2 = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(s2));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/stubs_text.png")) { s2.compress(Bitmap.CompressFormat.PNG, 100, o); }
        text.findViewById(R.id.AviaryAppCompatButtonDone).performClick();
        Bitmap b = ((BitmapDrawable) ((ImageView) layers.getChildAt(0)).getDrawable()).getBitmap();
        Rect r = new Rect(); et.getPaint().getTextBounds("Hello", 0, 5, r);
        System.out.println("SCRATCH bmp " + b.getWidth() + "x" + b.getHeight() + " bounds " + r + " et " + et.getWidth() + "x" + et.getHeight());
        if (mirror != null) { ViewGroup fl = mirror.findViewById(R.id.flMain); System.out.println("SCRATCH mirror children " + fl.getChildCount()); }
    }
}
