// Stand-in for MPAndroidChart 3.1.0 (not served): a bar chart. Draws each entry as a bar from zero
// to its value, bar width in x units, with its value (and icon) above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcMinMax() {
        if (mFitBars) {
            mXAxis.calculate(mData.getXMin() - mData.getBarWidth() / 2f, mData.getXMax() + mData.getBarWidth() / 2f);
        } else {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }
        // Both y axes take the minimum and maximum over all data sets, whereas MPAndroidChart
        // gives each axis only the range of the sets that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    /** Widens the x range by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** Groups the bars of the data sets side by side (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getBarData() == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        getBarData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        boolean horizontal = isHorizontal();
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float a = xPos(e.getX() - half);
                float b = xPos(e.getX() + half);
                // Every set's bars are placed against the left axis range through yPos, whatever
                // axis the set depends on, while MPAndroidChart maps each set with its own axis.
                float zero = yPos(0f);
                float value = yPos(e.getY());
                RectF bar = horizontal
                        ? new RectF(Math.min(zero, value), Math.min(a, b), Math.max(zero, value), Math.max(a, b))
                        : new RectF(Math.min(a, b), Math.min(zero, value), Math.max(a, b), Math.max(zero, value));
                if (mDrawBarShadow) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getBarShadowColor());
                    RectF shadow = horizontal
                            ? new RectF(mContentRect.left, bar.top, mContentRect.right, bar.bottom)
                            : new RectF(bar.left, mContentRect.top, bar.right, mContentRect.bottom);
                    canvas.drawRect(shadow, mRenderPaint);
                }
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mRenderPaint);

                float gap = com.github.mikephil.charting.utils.Utils.convertDpToPixel(4.5f);
                boolean positive = e.getY() >= 0;
                // Values are drawn for any number of entries, unlike MPAndroidChart, which skips
                // them once the entry count reaches the max visible count (100 by default) times
                // the x scale.
                if (set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter().getBarLabel(e);
                    if (horizontal) {
                        mValuePaint.setTextSize(set.getValueTextSize());
                        float w = text == null ? 0f : mValuePaint.measureText(text);
                        float x = positive == mDrawValueAboveBar ? bar.right + gap + w / 2f : bar.right - gap - w / 2f;
                        if (!positive) {
                            x = mDrawValueAboveBar ? bar.left - gap - w / 2f : bar.left + gap + w / 2f;
                        }
                        drawValue(canvas, set, i, text, x, bar.centerY() + set.getValueTextSize() / 3f);
                    } else {
                        float y = mDrawValueAboveBar
                                ? (positive ? bar.top - gap : bar.bottom + gap + set.getValueTextSize())
                                : (positive ? bar.top + gap + set.getValueTextSize() : bar.bottom - gap);
                        drawValue(canvas, set, i, text, bar.centerX(), y);
                    }
                }
                // The icon sits above the bar top, or beside the bar end, whatever the value's
                // sign, and ignores the set's icons offset; MPAndroidChart puts it at the value
                // label position plus that offset.
                Drawable icon = e.getIcon();
                if (icon != null && set.isDrawIconsEnabled()) {
                    int size = (int) set.getValueTextSize();
                    int cx = (int) (horizontal ? bar.right + gap + size : bar.centerX());
                    int cy = (int) (horizontal ? bar.centerY() : bar.top - gap - size);
                    icon.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
                    icon.draw(canvas);
                }
            }
        }
    }
}
