// Replaces the colour picker library's ColorPickerView (small own replacement, stubs/): a grid of
// hues (columns) by saturation (rows), drawn at the current lightness; a tap picks a cell.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's view, which draws a round colour wheel, this one shows a square grid as
 * wide as it is measured. It keeps the chosen colour as hue, saturation and lightness. A touch
 * snaps to the nearest grid cell, so only density hues by density saturations can be picked.
 */
public class ColorPickerView extends View {
    /** Kept for the callers; the grid is drawn the same way for every type. */
    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];
    private int density = 8;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        hsv[2] = 1f;
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    /** 0 is black, 1 the full colour. */
    public float getLightness() {
        return hsv[2];
    }

    public void setLightness(float lightness) {
        hsv[2] = lightness;
        invalidate();
        notifyListener();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(hsv);
    }

    private float hueOf(int column) {
        return 360f * column / density;
    }

    private float saturationOf(int row) {
        return 1f - (float) row / (density - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / density;
        for (int row = 0; row < density; row++) {
            for (int column = 0; column < density; column++) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[]{hueOf(column), saturationOf(row), hsv[2]}));
                canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint);
            }
        }
        // A thin frame keeps the light cells apart from a light dialog.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
        // Outline the cell nearest to the current colour.
        int column = Math.round(hsv[0] / 360f * density) % density;
        int row = Math.round((1f - hsv[1]) * (density - 1));
        paint.setStrokeWidth(cell / 10);
        paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float cell = (float) getWidth() / density;
            int column = Math.min(density - 1, Math.max(0, (int) (event.getX() / cell)));
            int row = Math.min(density - 1, Math.max(0, (int) (event.getY() / cell)));
            hsv[0] = hueOf(column);
            hsv[1] = saturationOf(row);
            invalidate();
            notifyListener();
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onColorSelected(getSelectedColor());
        }
    }
}
