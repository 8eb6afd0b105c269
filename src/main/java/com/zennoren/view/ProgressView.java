/*
 * Draws a blue three-quarter ring and turns it by redrawing itself: each frame advances the start
 * angle and, while the view is visible, schedules the next frame.
 */
package com.zennoren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中: a turning arc, drawn while the view is shown.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int startAngle;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#1FA4FC"));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the full stroke width so the stroke stays inside the view bounds.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, startAngle, 270, false, paint);
        if (isShown()) {
            // Ten degrees every 30 ms makes one turn in about 1.08 seconds, and the modulo keeps
            // the angle between 0 and 350.
            startAngle = (startAngle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
