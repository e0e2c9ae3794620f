// Stand-in for MPAndroidChart 3.1.0 (not served): a pie chart. Draws one slice per entry in its
// colour, the slice values (as percent of the total when asked), the labels, and the hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mDrawHole = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawEntryLabels = true;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mHoleColor = Color.WHITE;
    private int mEntryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slices show their share of the total in percent instead of their value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** One legend entry per slice. */
    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        IPieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    private boolean isHighlighted(int index) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        IPieDataSet set = mData.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        float shift = set.getSelectionShift();
        float radius = Math.min(content.width(), content.height()) / 2f - shift - Utils.convertDpToPixel(2f);
        if (radius <= 0) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        float sum = mData.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        float angle = getRotationAngle();
        mRenderPaint.setStyle(Paint.Style.FILL);
        float[] mid = new float[set.getEntryCount()];
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / sum * 360f;
            mid[i] = angle + sweep / 2f;
            if (sweep > 0f) {
                float dx = 0f;
                float dy = 0f;
                // MPAndroidChart draws a highlighted slice with its outer radius grown by the
                // selection shift. This stub instead moves the whole slice that far outward along
                // its middle angle.
                if (isHighlighted(i)) {
                    dx = (float) Math.cos(Math.toRadians(mid[i])) * shift;
                    dy = (float) Math.sin(Math.toRadians(mid[i])) * shift;
                }
                RectF oval = new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, mRenderPaint);
            }
            angle += sweep;
        }
        // The gaps between slices are painted here as lines from the centre, in the hole colour,
        // or white when there is no hole. MPAndroidChart instead narrows each slice, so the gap
        // stays empty and shows what lies behind.
        if (set.getSliceSpace() > 0f && set.getEntryCount() > 1) {
            mRenderPaint.setColor(mDrawHole ? mHoleColor : Color.WHITE);
            mRenderPaint.setStrokeWidth(set.getSliceSpace());
            float a = getRotationAngle();
            for (int i = 0; i < set.getEntryCount(); i++) {
                double rad = Math.toRadians(a);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * radius, cy + (float) Math.sin(rad) * radius, mRenderPaint);
                a += Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
            }
        }
        if (mDrawHole) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(mHoleColor);
            // This stub draws the see-through ring whenever the hole is drawn. MPAndroidChart
            // draws it only when its radius is larger than the hole's.
            mRenderPaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mRenderPaint);
            mRenderPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mRenderPaint);
        }

        float labelOffset = mDrawHole ? (radius - radius * mHoleRadiusPercent / 100f) / 2f : radius / 10f * 3.6f;
        float labelRadius = radius - labelOffset;
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(Utils.convertDpToPixel(13f));
        labelPaint.setColor(mEntryLabelColor);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (e.getValue() == 0f) {
                continue;
            }
            double rad = Math.toRadians(mid[i]);
            float x = cx + (float) Math.cos(rad) * labelRadius;
            float y = cy + (float) Math.sin(rad) * labelRadius;
            float value = mUsePercentValues ? e.getValue() / sum * 100f : e.getValue();
            boolean hasLabel = mDrawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty();
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, i, set.getValueFormatter().getPieLabel(value, e), x, y);
            }
            if (hasLabel) {
                canvas.drawText(e.getLabel(), x, y + set.getValueTextSize(), labelPaint);
            }
        }
    }
}
