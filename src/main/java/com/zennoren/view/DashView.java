/*
 * Draws a grey dashed vertical line centred in the view's width, running from the top edge to the
 * bottom edge. Its sizes are in dp, scaled by the screen density.
 */
package com.zennoren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线: a dashed vertical line down the middle of the view, joining two progress steps.
 */
public class DashView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#8E8E93"));
        paint.setStrokeWidth(density);
        // Dashes are 4dp long with 3dp gaps, starting at phase 0; at density 3 that is 12px on and
        // 9px off.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset on each draw so it holds one line for the current size.
        path.reset();
        path.moveTo(getWidth() / 2f, 0);
        path.lineTo(getWidth() / 2f, getHeight());
        canvas.drawPath(path, paint);
    }
}
