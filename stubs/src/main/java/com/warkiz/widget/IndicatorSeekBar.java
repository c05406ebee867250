// Stand-in for part of the IndicatorSeekBar library (served by no registry), written from the app's calls.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the IndicatorSeekBar library's seek bar: a plain View holding a continuous value
 * between min and max. It draws the track (coloured up to the thumb), a round thumb, an indicator
 * bubble above the thumb with the indicator text ("${PROGRESS}" replaced by the rounded value)
 * and, when tick texts are shown, the tick texts under the track at tickCount evenly spread
 * positions. Touching or dragging along the track sets the value. No tick marks are drawn.
 * Sizes are in dp.
 */
public class IndicatorSeekBar extends View {

    private float min = 0;
    private float max = 100;
    private float progress;
    private int tickCount;
    private boolean showTickTexts;
    private String[] tickTexts = new String[0];
    private String indicatorTextFormat = "${PROGRESS}";
    private int indicatorColor = Color.GRAY;
    private int indicatorTextColor = Color.WHITE;
    private float thumbSize = 14;
    private float trackSize = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Sets the value, limited to min..max. */
    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    /** The value rounded to a whole number. */
    public int getProgress() {
        return Math.round(progress);
    }

    /** Texts for the ticks, from the left. */
    public void customTickTexts(String[] texts) {
        tickTexts = texts;
        invalidate();
    }

    /** Indicator text; "${PROGRESS}" in it stands for the value. */
    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    private float bubbleHeight() {
        return paint.getTextSize() + 8 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbSize * density / 2;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbSize * density / 2;
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        float height = getPaddingTop() + bubbleHeight() + 4 * density + thumbSize * density
                + (showTickTexts ? 4 * density + paint.getTextSize() + paint.descent() : 0) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbSize * density / 2;
        float left = trackLeft();
        float right = trackRight();
        float centerY = getPaddingTop() + bubbleHeight() + 4 * density + radius;
        float thumbX = left + (max > min ? (progress - min) / (max - min) : 0) * (right - left);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trackSize * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, centerY, right, centerY, paint);
        paint.setColor(indicatorColor);
        canvas.drawLine(left, centerY, thumbX, centerY, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(thumbX, centerY, radius, paint);

        String text = indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress()));
        float half = paint.measureText(text) / 2 + 4 * density;
        float bubbleX = clamp(thumbX, half, getWidth() - half);
        float top = getPaddingTop();
        canvas.drawRoundRect(bubbleX - half, top, bubbleX + half, top + bubbleHeight(), 4 * density, 4 * density, paint);
        paint.setColor(indicatorTextColor);
        canvas.drawText(text, bubbleX, top + (bubbleHeight() - paint.ascent() - paint.descent()) / 2, paint);

        if (showTickTexts) {
            paint.setColor(Color.GRAY);
            for (int i = 0; i < tickTexts.length && i < tickCount; i++) {
                float x = tickCount > 1 ? left + i * (right - left) / (tickCount - 1) : left;
                float textHalf = paint.measureText(tickTexts[i]) / 2;
                canvas.drawText(tickTexts[i], clamp(x, textHalf, getWidth() - textHalf),
                        centerY + radius + 4 * density + paint.getTextSize(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float fraction = (event.getX() - trackLeft()) / (trackRight() - trackLeft());
            setProgress(min + clamp(fraction, 0, 1) * (max - min));
        }
        return true;
    }

    /**
     * Stand-in for the library's builder: collects the settings and build() returns the seek bar
     * with the progress limited to min..max.
     */
    public static class Builder {

        private final IndicatorSeekBar seekBar;
        private float progress;

        Builder(Context context) {
            seekBar = new IndicatorSeekBar(context);
        }

        public Builder max(float max) {
            seekBar.max = max;
            return this;
        }

        public Builder min(float min) {
            seekBar.min = min;
            return this;
        }

        public Builder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /** Number of evenly spread tick positions that carry the tick texts. */
        public Builder tickCount(int tickCount) {
            seekBar.tickCount = tickCount;
            return this;
        }

        public Builder showTickTexts(boolean show) {
            seekBar.showTickTexts = show;
            return this;
        }

        public Builder seekSmoothly(boolean smoothly) {
            // The stand-in always moves continuously, which is what callers ask for.
            return this;
        }

        public Builder showTickMarksType(int type) {
            // The stand-in draws no tick marks.
            return this;
        }

        public Builder showIndicatorType(int type) {
            // The stand-in always shows its indicator bubble.
            return this;
        }

        /** Colour of the bubble, the thumb and the track up to the thumb. */
        public Builder indicatorColor(int color) {
            seekBar.indicatorColor = color;
            return this;
        }

        public Builder indicatorTextColor(int color) {
            seekBar.indicatorTextColor = color;
            return this;
        }

        public Builder thumbSize(int size) {
            seekBar.thumbSize = size;
            return this;
        }

        public Builder trackBackgroundSize(int size) {
            seekBar.trackSize = size;
            return this;
        }

        public IndicatorSeekBar build() {
            seekBar.setProgress(progress);
            return seekBar;
        }
    }
}
