package com.cydemex.changer.faceapp.transformations.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An image view filling its parent whose bitmap is moved with one finger, scaled with two, and
 * rotated when setRotateTouchCount fingers touch it. Inflated from a layout (the photo cut's
 * result) it fits its bitmap in the middle, again whenever its size changes. Made in code it is a
 * layer over others: its bitmap starts centred at its own size (scaled down only to fit), keeps its
 * placement when the view's size changes, and a touch that starts outside it goes to the views
 * beneath.
 */
public class MultiTouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private int rotateTouchCount = 2;
    private boolean fitPending = true;
    private final boolean fitToView;
    private float startX, startY, startDistance, startAngle;
    private int startPointers;

    public MultiTouchImageView(Context context) {
        this(context, null);
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitToView = attrs != null;
        setScaleType(ScaleType.MATRIX);
    }

    public void setRotateTouchCount(int count) {
        this.rotateTouchCount = count;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitPending = true;
        fitImage();
    }

    /** A copy of the bitmap shown, or null when there is none. */
    public Bitmap getCloneBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fills the parent even when added with wrap_content parameters.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPending |= fitToView;
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        if (!fitPending || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        fitPending = false;
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        if (!fitToView) {
            scale = Math.min(scale, 1);
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!fitToView && !touchesImage(event.getX(), event.getY())) {
                    return false;
                }
                // falls through: a first finger on the image starts a gesture like any other
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger lifted since the last move: carry on from here with the ones left.
                if (event.getPointerCount() != startPointers) {
                    startGesture(event);
                    break;
                }
                matrix.set(startMatrix);
                float cx = centerX(event), cy = centerY(event);
                if (startPointers >= 2) {
                    float distance = distance(event, cx, cy);
                    if (startDistance > 0) {
                        matrix.postScale(distance / startDistance, distance / startDistance, startX, startY);
                    }
                    if (startPointers >= rotateTouchCount) {
                        matrix.postRotate(angle(event) - startAngle, startX, startY);
                    }
                }
                matrix.postTranslate(cx - startX, cy - startY);
                setImageMatrix(matrix);
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent event) {
        startMatrix.set(matrix);
        startPointers = event.getPointerCount();
        startX = centerX(event);
        startY = centerY(event);
        if (startPointers >= 2) {
            startDistance = distance(event, startX, startY);
            startAngle = angle(event);
        }
    }

    /** Whether the point lies on the bitmap as drawn. */
    private boolean touchesImage(float x, float y) {
        Drawable drawable = getDrawable();
        Matrix inverse = new Matrix();
        if (drawable == null || !matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < drawable.getIntrinsicWidth() && point[1] < drawable.getIntrinsicHeight();
    }

    private static float centerX(MotionEvent event) {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getX(i);
        }
        return sum / event.getPointerCount();
    }

    private static float centerY(MotionEvent event) {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getY(i);
        }
        return sum / event.getPointerCount();
    }

    private static float distance(MotionEvent event, float cx, float cy) {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += (float) Math.hypot(event.getX(i) - cx, event.getY(i) - cy);
        }
        return sum / event.getPointerCount();
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
