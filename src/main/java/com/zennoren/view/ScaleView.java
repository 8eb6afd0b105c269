/*
 * Keeps one Matrix as the picture's whole transform, plus a scale relative to the fitted size. fit
 * rebuilds the matrix whenever the picture or the view size changes, zoom scales it around a
 * point, and drags translate it.
 */
package com.zennoren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 图片缩放: shows its picture fitted to the view; a pinch zooms it (1x to 4x), a drag moves the
 * zoomed picture, a double tap zooms to 2x or back to fit.
 */
public class ScaleView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes setImageMatrix the only thing that places the picture.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so multiplying it by the current
                // scale gives the new absolute scale.
                zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to fit; at fit, a double tap zooms to 2x around the tap
                // point.
                zoom(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging works only when zoomed. The distances are the last position minus the
                // current one, so they are negated.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the later events of each gesture coming to this view.
        return true;
    }

    /** The picture centred and as large as fits: scale 1. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout, or without a sized picture, there is nothing to fit; onSizeChanged tries
        // again after layout.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio fits both sides: a 1000x500 picture in a 500x500 view gives 0.5, drawn
        // at 500x250 and shifted down 125 to centre it.
        float fitScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fitScale) / 2, (getHeight() - drawable.getIntrinsicHeight() * fitScale) / 2);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private void zoom(float newScale, float px, float py) {
        // Reaching 1 refits the picture instead of scaling, which also centres it again.
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        if (newScale == 1f) {
            fit();
            return;
        }
        // postScale multiplies the current matrix, so the ratio is passed: going from 2x to 3x
        // scales by 1.5 around the focus.
        matrix.postScale(newScale / scale, newScale / scale, px, py);
        scale = newScale;
        setImageMatrix(matrix);
    }
}
