package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One energy flow path: a straight line through the middle of the view along its longer side.
 * Its thickness is the factor (the path's share of the total flow, 0 to 1) times the shorter
 * side, so a share of 0, or no share at all, draws nothing. A fresh view has factor 1 and a light
 * grey path.
 */
public class DrawView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float factor = 1f;

    public DrawView(Context context) {
        super(context);
        init();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
    }

    public void setFactor(float factor) {
        this.factor = factor;
        invalidate();
    }

    public void setPathColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // NaN (a share of an empty total) fails this check too.
        if (!(factor > 0f) || width == 0 || height == 0) {
            return;
        }
        paint.setStrokeWidth(Math.min(factor, 1f) * Math.min(width, height));
        if (width >= height) {
            canvas.drawLine(0, height / 2f, width, height / 2f, paint);
        } else {
            canvas.drawLine(width / 2f, 0, width / 2f, height, paint);
        }
    }
}
