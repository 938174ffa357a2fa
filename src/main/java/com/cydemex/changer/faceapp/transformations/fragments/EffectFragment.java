/*
 * Keeps the adjustment values in parameterGlobal and the chosen filters in listFilterParam. It
 * produces a fresh bitmap from the stored source whenever a slider, a setter or a newly opened
 * filter changes them. Nothing is rendered until both setBitmapReadyListener and a bitmap setter
 * have been called, because render returns early otherwise. Which of the four panels shows follows
 * from filterMode together with isOut or isOutFilter, and showPanels recomputes it after every
 * such change. Methods that touch views return early until onCreateView has run, and onViewCreated
 * then builds the list and panels from the state set before.
 */
package com.cydemex.changer.faceapp.transformations.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.objects.FilterParamObject;
import com.cydemex.changer.faceapp.transformations.utils.Parameter;

import java.util.ArrayList;

/**
 * The controls of EffectEditorFragment. Effect mode lists adjustments (brightness, contrast,
 * saturation, blur), each opening a slider that buttonOk closes; filter mode lists colour filters,
 * each opening a strength slider that buttonBackOK closes. Every change renders the source bitmap
 * with all values (blur, adjustments, then the filters of listFilterParam in order) and hands the
 * result to the BitmapReady listener, so the source should be the unedited photo.
 */
public class EffectFragment extends Fragment {

    public interface BitmapReady {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * The index of a name is its filter type: updateFilterType makes one button per entry, and
     * filterMatrix switches on the same index, with every type past 3 taking its last case.
     */
    public static final String[] FILTER_NAMES = {"Sepia", "Grey", "Warm", "Cool", "Vintage"};

    public boolean isFromEffectEditor;
    public EffectEditorFragment effectEditorFragment;
    /**
     * Applied in list order by render, so a filter opened later acts on the output of earlier
     * ones; openFilter appends entries and buttonBackOK removes those left at 0.
     */
    public ArrayList<FilterParamObject> listFilterParam = new ArrayList<>();
    /**
     * Brightness, contrast and saturation run from -100 to 100 (the slider's 0..200 less 100);
     * blur runs from 0 to Parameter.MAX_BLUR, and 0 means no blur pass.
     */
    public Parameter parameterGlobal = new Parameter();
    // True while the list shows, false while a slider is open.
    public boolean isOut = true;
    /**
     * The same flag for the filter list and its strength slider.
     */
    public boolean isOutFilter = true;

    BitmapReady bitmapReadyListener;
    Bitmap sourceBitmap;
    // The blurred source, kept while source and radius stay the same.
    Bitmap blurBitmap, blurSource;
    /**
     * The radius blurBitmap was made with; a change in it forces a new blur.
     */
    int blurRadius;
    /**
     * Picks which pair of panels showPanels may show: filters when true, adjustments when false.
     */
    boolean filterMode;
    /**
     * The view id of the chosen adjustment button; getEffectValue and setEffectValue treat any
     * other id, including the initial 0, as blur.
     */
    int selectedEffect;
    // True while an adjustment's slider is being set to its stored value.
    boolean openingEffect;
    /**
     * The listFilterParam entry under the filter slider, shared by reference, so slider moves
     * change the listed filter itself; null while the filter list shows.
     */
    FilterParamObject selectedFilter;

    View viewEffectList, viewEffectSlider, viewFilterList, viewFilterSlider;
    LinearLayout filterListContainer;
    SeekBar seekBarEffect, seekBarFilter;
    TextView textViewEffectName, textViewFilterName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect, container, false);
        viewEffectList = view.findViewById(R.id.viewEffectList);
        viewEffectSlider = view.findViewById(R.id.viewEffectSlider);
        viewFilterList = view.findViewById(R.id.viewFilterList);
        viewFilterSlider = view.findViewById(R.id.viewFilterSlider);
        filterListContainer = view.findViewById(R.id.filterListContainer);
        seekBarEffect = view.findViewById(R.id.seekBarEffect);
        seekBarFilter = view.findViewById(R.id.seekBarFilter);
        textViewEffectName = view.findViewById(R.id.textViewEffectName);
        textViewFilterName = view.findViewById(R.id.textViewFilterName);
        // Only the four adjustment buttons are wired here, and each passes its id on to
        // myClickHandler.
        for (int id : new int[]{R.id.buttonBrightness, R.id.buttonContrast, R.id.buttonSaturation, R.id.buttonBlur}) {
            view.findViewById(id).setOnClickListener(v -> myClickHandler(v.getId()));
        }
        seekBarEffect.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Blur uses the raw position; the others centre on 100, so position 150 gives +50
                // and position 0 gives -100.
                int value = selectedEffect == R.id.buttonBlur ? progress : progress - 100;
                // The equality check skips a render when the slider lands on the value already
                // stored.
                if (!openingEffect && value != getEffectValue()) {
                    setEffectValue(value);
                    render();
                }
            }
        });
        seekBarFilter.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // selectedFilter is null when no filter is open; equal strengths are skipped, so
                // the setProgress in openFilter does not render twice.
                if (selectedFilter != null && selectedFilter.strength != progress) {
                    selectedFilter.strength = progress;
                    render();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls made before the views existed returned early, so the list and panels are built
        // here from the state already set.
        updateFilterType();
        showPanels();
    }

    public void setBitmapReadyListener(BitmapReady bitmapReadyListener) {
        this.bitmapReadyListener = bitmapReadyListener;
    }

    /** A new source for the same photo state: the blur value stays. */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        // EffectEditorFragment may have handed in another filter list just before.
        updateFilterType();
        // Renders at once, so the listener sees the new source with all current values.
        render();
    }

    /** A source of another photo state: it starts with no blur and no filters. */
    public void setBitmapAndResetBlur(Bitmap bitmap) {
        // Both are reset before setBitmap, so the render it triggers already uses the cleared
        // state; brightness, contrast and saturation keep their values.
        parameterGlobal.blur = 0;
        listFilterParam.clear();
        setBitmap(bitmap);
    }

    /** Takes id, adjustments and blur from parameter: the values last applied. */
    public void setParameters(Parameter parameter) {
        // listFilterParam is left as it is, so the chosen filters survive a parameter change.
        parameterGlobal.id = parameter.id;
        parameterGlobal.blur = parameter.blur;
        parameterGlobal.brightness = parameter.brightness;
        parameterGlobal.contrast = parameter.contrast;
        parameterGlobal.saturation = parameter.saturation;
        render();
    }

    public void setFilterMode(boolean filterMode) {
        this.filterMode = filterMode;
        showPanels();
    }

    public void myClickHandler(int viewId) {
        // Values were applied live while dragging, so OK only closes the slider.
        if (viewId == R.id.buttonOk) {
            isOut = true;
        } else if (viewId == R.id.buttonBackOK) {
            // A filter left at strength 0 is not kept.
            if (selectedFilter != null && selectedFilter.strength == 0) {
                listFilterParam.remove(selectedFilter);
            }
            selectedFilter = null;
            isOutFilter = true;
            // Rebuilt so the button labels show the strengths just set.
            updateFilterType();
        } else if (viewId == R.id.buttonBrightness || viewId == R.id.buttonContrast
                || viewId == R.id.buttonSaturation || viewId == R.id.buttonBlur) {
            selectedEffect = viewId;
            isOut = false;
            textViewEffectName.setText(((TextView) getView().findViewById(viewId)).getText());
            boolean blur = viewId == R.id.buttonBlur;
            // setMax reports the slider's old position to the listener: it must not change a value.
            openingEffect = true;
            // setMax comes before setProgress because setProgress clamps to the current maximum,
            // so a value above the old maximum would otherwise be cut.
            seekBarEffect.setMax(blur ? Parameter.MAX_BLUR : 200);
            seekBarEffect.setProgress(blur ? getEffectValue() : getEffectValue() + 100);
            // Cleared afterwards, so later slider moves by the user change the value again.
            openingEffect = false;
        }
        showPanels();
    }

    /** Closes any open slider and sets the adjustments back to 0 without rendering; blur stays. */
    public void resetParametersWithoutChange() {
        // Without a render, the shown bitmap keeps the old adjustments until the next change; the
        // filters in listFilterParam also stay.
        isOut = true;
        isOutFilter = true;
        selectedFilter = null;
        parameterGlobal.brightness = 0;
        parameterGlobal.contrast = 0;
        parameterGlobal.saturation = 0;
        updateFilterType();
        showPanels();
    }

    /** Rebuilds the filter list, marking the filters of listFilterParam with their strength. */
    public void updateFilterType() {
        // Null until onCreateView has run.
        if (filterListContainer == null) {
            return;
        }
        // Rebuilt from scratch each time, so there is never more than one button per filter.
        filterListContainer.removeAllViews();
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            final int type = i;
            FilterParamObject chosen = findFilter(type);
            Button button = new Button(getContext());
            // A listed filter shows its strength, for example "Sepia 60%" for type 0 at 60.
            button.setText(chosen == null ? FILTER_NAMES[i] : FILTER_NAMES[i] + " " + chosen.strength + "%");
            button.setOnClickListener(v -> openFilter(type));
            filterListContainer.addView(button);
        }
    }

    void openFilter(int type) {
        selectedFilter = findFilter(type);
        // A new filter starts at full strength and is rendered at once; reopening a listed filter
        // renders nothing, since its values are unchanged.
        if (selectedFilter == null) {
            selectedFilter = new FilterParamObject(type, 100);
            listFilterParam.add(selectedFilter);
            render();
        }
        isOutFilter = false;
        textViewFilterName.setText(FILTER_NAMES[type]);
        seekBarFilter.setProgress(selectedFilter.strength);
        showPanels();
    }

    FilterParamObject findFilter(int type) {
        for (FilterParamObject f : listFilterParam) {
            if (f.filterType == type) {
                return f;
            }
        }
        return null;
    }

    void showPanels() {
        if (viewEffectList == null) {
            return;
        }
        // In each mode exactly one of its two panels is visible, and both panels of the other mode
        // are gone.
        viewEffectList.setVisibility(!filterMode && isOut ? View.VISIBLE : View.GONE);
        viewEffectSlider.setVisibility(!filterMode && !isOut ? View.VISIBLE : View.GONE);
        viewFilterList.setVisibility(filterMode && isOutFilter ? View.VISIBLE : View.GONE);
        viewFilterSlider.setVisibility(filterMode && !isOutFilter ? View.VISIBLE : View.GONE);
    }

    int getEffectValue() {
        if (selectedEffect == R.id.buttonBrightness) return parameterGlobal.brightness;
        if (selectedEffect == R.id.buttonContrast) return parameterGlobal.contrast;
        if (selectedEffect == R.id.buttonSaturation) return parameterGlobal.saturation;
        return parameterGlobal.blur;
    }

    void setEffectValue(int value) {
        if (selectedEffect == R.id.buttonBrightness) parameterGlobal.brightness = value;
        else if (selectedEffect == R.id.buttonContrast) parameterGlobal.contrast = value;
        else if (selectedEffect == R.id.buttonSaturation) parameterGlobal.saturation = value;
        else parameterGlobal.blur = value;
    }

    void render() {
        // With no source there is nothing to draw, and with no listener no one to hand the result
        // to, so calls before setup are dropped.
        if (sourceBitmap == null || bitmapReadyListener == null) {
            return;
        }
        Bitmap base = sourceBitmap;
        if (parameterGlobal.blur > 0) {
            // The blur is reused only while the source is the same object and the radius is
            // unchanged, so moving the other sliders costs no new blur.
            if (blurBitmap == null || blurSource != sourceBitmap || blurRadius != parameterGlobal.blur) {
                blurBitmap = boxBlur(sourceBitmap, parameterGlobal.blur);
                blurSource = sourceBitmap;
                blurRadius = parameterGlobal.blur;
            }
            base = blurBitmap;
        }
        // ColorMatrix.postConcat applies its argument after what is already there, so the order is
        // saturation, contrast, brightness, then each filter.
        ColorMatrix cm = new ColorMatrix();
        // Saturation -100 gives 0, a grey image, and +100 gives 2.
        cm.setSaturation(1 + parameterGlobal.saturation / 100f);
        float c = 1 + parameterGlobal.contrast / 100f;
        // The shift keeps mid-grey 128 fixed: contrast 50 gives c = 1.5 and a shift of -64, and
        // 128 * 1.5 - 64 is 128.
        cm.postConcat(scaleAndShift(c, 128 * (1 - c)));
        // Brightness -100..100 becomes an offset of -128..128 on each colour channel.
        cm.postConcat(scaleAndShift(1, parameterGlobal.brightness * 1.28f));
        for (FilterParamObject f : listFilterParam) {
            cm.postConcat(filterMatrix(f.filterType, f.strength));
        }
        // A new bitmap is made on each call, and the source is never drawn on.
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(result).drawBitmap(base, 0, 0, paint);
        bitmapReadyListener.onBitmapReady(result);
    }

    /**
     * Scales and offsets red, green and blue alike and leaves alpha unchanged; the offset is on
     * the 0..255 scale.
     */
    static ColorMatrix scaleAndShift(float scale, float shift) {
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0});
    }

    /** The preset of the type, mixed with the identity by strength (0..100). */
    static ColorMatrix filterMatrix(int type, int strength) {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case 0:
                m.set(new float[]{
                        .393f, .769f, .189f, 0, 0,
                        .349f, .686f, .168f, 0, 0,
                        .272f, .534f, .131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case 1:
                // Saturation 0 turns each pixel into its grey.
                m.setSaturation(0);
                break;
            case 2:
                // Raises red and lowers blue by 15%; case 3 does the reverse.
                m.setScale(1.15f, 1f, 0.85f, 1f);
                break;
            case 3:
                m.setScale(0.85f, 1f, 1.15f, 1f);
                break;
            default:
                // Partial desaturation first, then a scale and an added offset per channel.
                m.setSaturation(0.4f);
                m.postConcat(new ColorMatrix(new float[]{
                        0.9f, 0, 0, 0, 30,
                        0, 0.85f, 0, 0, 20,
                        0, 0, 0.7f, 0, 10,
                        0, 0, 0, 1, 0}));
                break;
        }
        float[] a = m.getArray().clone();
        float[] identity = new ColorMatrix().getArray();
        // Each entry moves linearly from the identity toward the preset: at strength 50, type 2's
        // red scale of 1.15 becomes 1.075, and strength 0 gives the identity.
        float s = strength / 100f;
        for (int i = 0; i < a.length; i++) {
            a[i] = identity[i] + (a[i] - identity[i]) * s;
        }
        return new ColorMatrix(a);
    }

    /** A box blur of the radius: one horizontal and one vertical pass, edges extended. */
    static Bitmap boxBlur(Bitmap src, int radius) {
        // The first pass blurs rows from pixels into tmp, and the second blurs columns from tmp
        // back into pixels, giving a square window average of side 2r+1.
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        blurLines(pixels, tmp, w, h, radius, 1, w);
        blurLines(tmp, pixels, h, w, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each of the lines (len pixels, step apart; lines lineStep apart) over 2r+1. */
    static void blurLines(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        // d is the window size; radius 2 averages 5 pixels.
        int d = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            // Running sums of alpha, red, green and blue, so all four channels are averaged.
            int[] sum = new int[4];
            // The window for the first pixel, with indices clamped into the line: for radius 2 it
            // holds pixels 0, 0, 0, 1 and 2.
            for (int k = -r; k <= r; k++) {
                add(sum, in[base + Math.max(0, Math.min(len - 1, k)) * step], 1);
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates each average before the channels are packed back in
                // ARGB order.
                out[base + i * step] = (sum[0] / d) << 24 | (sum[1] / d) << 16 | (sum[2] / d) << 8 | sum[3] / d;
                // Sliding by one drops the pixel at i - r and adds the one at i + r + 1, both
                // clamped, so each output pixel costs the same whatever the radius.
                add(sum, in[base + Math.max(0, i - r) * step], -1);
                add(sum, in[base + Math.min(len - 1, i + r + 1) * step], 1);
            }
        }
    }

    /**
     * i from 0 to 3 shifts by 24, 16, 8 and 0, reading alpha, red, green and blue; sign -1 removes
     * the colour again.
     */
    static void add(int[] sum, int color, int sign) {
        for (int i = 0; i < 4; i++) {
            sum[i] += sign * ((color >>> (24 - 8 * i)) & 0xff);
        }
    }

    /**
     * Leaves onProgressChanged abstract, so each slider listener writes only that method.
     */
    abstract static class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
