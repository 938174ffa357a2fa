package com.cydemex.changer.faceapp.transformations.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted in the view and lets the user draw an outline round the part to keep. The
 * outline is kept in photo coordinates, so the cut is made on the full-size photo.
 */
public class HandCropView extends View {
    public interface HandleCrop {
        void allowCrop();
    }

    private final Bitmap bitmap;
    private final HandleCrop handleCrop;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final float[] point = new float[2];
    private boolean hasOutline;
    private boolean closed;

    public HandCropView(Context context, Bitmap bitmap, HandleCrop handleCrop) {
        super(context);
        this.bitmap = bitmap;
        this.handleCrop = handleCrop;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.CYAN);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float scale = getScale();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        matrix.invert(inverse);
    }

    /** View pixels per photo pixel; 1 before the view has a size. */
    private float getScale() {
        if (getWidth() == 0 || getHeight() == 0) return 1f;
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (hasOutline) {
            linePaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density / getScale());
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        point[0] = event.getX();
        point[1] = event.getY();
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new outline replaces the previous one.
                path.reset();
                path.moveTo(point[0], point[1]);
                hasOutline = true;
                closed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(point[0], point[1]);
                path.close();
                closed = true;
                if (handleCrop != null) handleCrop.allowCrop();
                break;
        }
        invalidate();
        return true;
    }

    public void resetView() {
        path.reset();
        hasOutline = false;
        closed = false;
        invalidate();
    }

    /**
     * The photo at full size. When cut is true and an outline is closed, what lies outside it is
     * transparent, with the edge softened by a blur of softness view pixels.
     */
    public Bitmap getResultBitmap(boolean cut, int softness) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (!cut || !closed) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            return result;
        }
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        if (softness > 0) {
            maskPaint.setMaskFilter(new BlurMaskFilter(softness / getScale(), BlurMaskFilter.Blur.NORMAL));
        }
        canvas.drawPath(path, maskPaint);
        Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        photoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, photoPaint);
        return result;
    }
}
