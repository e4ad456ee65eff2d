/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve.
 * Not the real library: a small replacement written for this project's callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * A view drawing one bar per entry of its data: heights scaled to the largest value, the value above each bar
 * and the x axis labels below. Without data it shows the no-data text.
 */
public class BarChart extends View {
    private BarData data;
    private String noDataText = "No chart data";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public BarChart(Context context) {
        super(context);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                context.getResources().getDisplayMetrics()));
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    /** Drops the data; the chart then shows the no-data text. */
    public void clear() {
        // This only drops the data and never redraws. MPAndroidChart's clear() also calls
        // invalidate(), so here the caller must invalidate the view for the no-data text to
        // appear.
        data = null;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = paint.getTextSize();
        if (data == null) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        int count = 0;
        float maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntries().size());
            for (BarEntry entry : set.getEntries()) {
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (count == 0) {
            return;
        }
        ValueFormatter formatter = xAxis.getValueFormatter();
        float angle = xAxis.getLabelRotationAngle();
        float labelHeight = 0f;
        if (formatter != null) {
            float widest = 0f;
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry entry : set.getEntries()) {
                    widest = Math.max(widest, paint.measureText(formatter.getFormattedValue(entry.getX())));
                }
            }
            labelHeight = textSize * 1.5f + widest * (float) Math.abs(Math.sin(Math.toRadians(angle)));
        }
        float left = getPaddingLeft();
        float top = getPaddingTop() + textSize * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        float slot = (getWidth() - getPaddingRight() - left) / count;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                float centre = left + slot * (i + 0.5f);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(centre, top, centre, bottom, paint);
                }
                float height = maxY > 0f ? Math.max(0f, entry.getY()) / maxY * (bottom - top) : 0f;
                bar.set(centre - slot * 0.35f, bottom - height, centre + slot * 0.35f, bottom);
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                float y = entry.getY();
                paint.setColor(set.getValueTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(y == (long) y ? String.valueOf((long) y) : String.valueOf(y), centre,
                        bar.top - textSize * 0.4f, paint);
                if (formatter != null) {
                    float labelY = bottom + textSize * 1.2f;
                    paint.setColor(Color.DKGRAY);
                    paint.setTextAlign(angle < 0f ? Paint.Align.RIGHT : angle > 0f ? Paint.Align.LEFT : Paint.Align.CENTER);
                    canvas.save();
                    canvas.rotate(angle, centre, labelY);
                    canvas.drawText(formatter.getFormattedValue(entry.getX()), centre, labelY, paint);
                    canvas.restore();
                }
            }
        }
    }
}
