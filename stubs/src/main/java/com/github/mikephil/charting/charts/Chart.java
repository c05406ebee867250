// Stand-in for part of the MPAndroidChart library (served by no registry), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for the MPAndroidChart Chart base class: a plain View that keeps the data, axes,
 * description, legend and selection listener it is given and draws them with Canvas: axis labels,
 * axis and grid lines, bars, straight (optionally filled) lines with circles, a vertical line at
 * the selected entry and the description. No zoom, no scrolling, no animation, no legend.
 * Touching the chart selects the entry closest in x among the sets with highlighting on and tells
 * the listener; touching the selected entry again clears the selection.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    /**
     * The default is empty here, so a chart without data shows no text; the library's default is
     * "No chart data available.".
     */
    private String noDataText = "";
    private int noDataTextColor = Color.GRAY;
    private boolean touchEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Removes the data and the selection. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** Redraws with the ranges the data last computed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Text shown instead of the chart while it has no entries. */
    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Selects h, or clears the selection for null, without telling the listener. */
    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    public void setScaleXEnabled(boolean enabled) {
        // The stand-in chart never zooms, which is what callers ask for.
    }

    public void setScaleYEnabled(boolean enabled) {
        // The stand-in chart never zooms, which is what callers ask for.
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // The stand-in chart never zooms, which is what callers ask for.
    }

    public void setDrawGridBackground(boolean enabled) {
        // The stand-in chart draws no grid background, which is what callers ask for.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!touchEnabled || data == null
                || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return touchEnabled && data != null;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        Highlight h = findHighlight(event.getX());
        boolean same = h != null && highlight != null && h.getX() == highlight.getX()
                && h.getDataSetIndex() == highlight.getDataSetIndex();
        if (same && action == MotionEvent.ACTION_MOVE) {
            return true;
        }
        highlight = same ? null : h;
        if (listener != null) {
            if (highlight == null) {
                listener.onNothingSelected();
            } else {
                DataSet<?> set = (DataSet<?>) data.getDataSets().get(highlight.getDataSetIndex());
                listener.onValueSelected(set.getEntryForXValue(highlight.getX(), Float.NaN), highlight);
            }
        }
        invalidate();
        return true;
    }

    private Highlight findHighlight(float touchX) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            DataSet<?> set = (DataSet<?>) data.getDataSets().get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry entry : set.getValues()) {
                float distance = Math.abs(xPx(entry.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(entry.getX(), xPx(entry.getX()), i);
                }
            }
        }
        return best;
    }

    private float xPx(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / (range > 0 ? range : 1) * content.width();
    }

    private float yPx(float y, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (y - axis.getAxisMinimum()) / (range > 0 ? range : 1) * content.height();
    }

    private YAxis axisOf(DataSet<?> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
        axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));

        float pad = 8 * density;
        content.set(pad + labelWidth(axisLeft), pad, getWidth() - pad - labelWidth(axisRight),
                getHeight() - pad - (xAxis.isEnabled() ? xAxis.getTextSize() * density + pad : 0));

        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT, -pad / 2);
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT, pad / 2);
        drawXAxis(canvas, pad);

        canvas.save();
        canvas.clipRect(content);
        LineData lineData = data instanceof CombinedData ? ((CombinedData) data).getLineData() : (LineData) data;
        BarData barData = data instanceof CombinedData ? ((CombinedData) data).getBarData() : null;
        if (barData != null) {
            for (BarDataSet set : barData.getDataSets()) {
                drawBars(canvas, set, barData.getBarWidth());
            }
        }
        if (lineData != null) {
            for (ILineDataSet set : lineData.getDataSets()) {
                drawLine(canvas, (LineDataSet) set);
            }
        }
        if (highlight != null) {
            DataSet<?> set = (DataSet<?>) data.getDataSets().get(highlight.getDataSetIndex());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(set.getHighlightLineWidth() * density);
            float x = xPx(highlight.getX());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        canvas.restore();

        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(8 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), content.right, content.bottom - pad / 2, paint);
        }
    }

    /** Space the labels of an enabled y axis need beside the data, 0 for a disabled one. */
    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0;
        }
        paint.setTextSize(axis.getTextSize() * density);
        float width = 0;
        for (float value : axis.getLabelValues()) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(value)));
        }
        return width + 8 * density;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, Paint.Align align, float textOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        for (float value : axis.getLabelValues()) {
            float y = yPx(value, axis);
            if (axis.isDrawGridLinesEnabled()) {
                drawGridLine(canvas, content.left, y, content.right, y);
            }
            setTextPaint(axis);
            paint.setTextAlign(align);
            canvas.drawText(axis.getFormattedLabel(value), lineX + textOffset, y + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            setAxisLinePaint(axis);
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float pad) {
        if (!xAxis.isEnabled()) {
            return;
        }
        for (float value : xAxis.getLabelValues()) {
            float x = xPx(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                drawGridLine(canvas, x, content.top, x, content.bottom);
            }
            setTextPaint(xAxis);
            String label = xAxis.getFormattedLabel(value);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = paint.measureText(label) / 2;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            // X labels are always drawn below the data here. The library places them according to
            // the x axis position, which defaults to the top.
            canvas.drawText(label, x, content.bottom + pad / 2 + paint.getTextSize(), paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            setAxisLinePaint(xAxis);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawGridLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private void setTextPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private void setAxisLinePaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth() * density);
    }

    private void drawBars(Canvas canvas, BarDataSet set, float barWidth) {
        YAxis axis = axisOf(set);
        float zero = yPx(Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), 0f)), axis);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor());
        for (BarEntry entry : set.getValues()) {
            float top = yPx(entry.getY(), axis);
            canvas.drawRect(xPx(entry.getX() - barWidth / 2), Math.min(top, zero),
                    xPx(entry.getX() + barWidth / 2), Math.max(top, zero), paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        if (set.getValues().isEmpty()) {
            return;
        }
        YAxis axis = axisOf(set);
        Path path = new Path();
        for (Entry entry : set.getValues()) {
            if (path.isEmpty()) {
                path.moveTo(xPx(entry.getX()), yPx(entry.getY(), axis));
            } else {
                path.lineTo(xPx(entry.getX()), yPx(entry.getY(), axis));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill always closes down to the bottom of the drawing area. The library's default
            // fill formatter fills to the zero line when the y range spans zero, and it applies
            // the set's fill alpha.
            fill.lineTo(xPx(set.getValues().get(set.getValues().size() - 1).getX()), content.bottom);
            fill.lineTo(xPx(set.getValues().get(0).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, paint);
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry entry = set.getValues().get(i);
                paint.setColor(set.getCircleColor(i));
                // Each circle is drawn solid. The library draws circles with a hole by default.
                canvas.drawCircle(xPx(entry.getX()), yPx(entry.getY(), axis), set.getCircleRadius() * density, paint);
            }
        }
    }
}
