// Stand-in for MPAndroidChart 3.1.0 (not served): the charts drawn on an x axis and two y axes.
// Draws the grid background, grid lines, axis lines and axis labels, and maps values to the
// content area for the subclasses (a HorizontalBarChart turns the axes by a quarter).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawGridBackground = false;
    protected Paint mGridBackgroundPaint;
    protected Paint mAxisPaint;

    /** The content area of the last draw, where the data is mapped to. */
    protected final RectF mContentRect = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // As in BarChart, both y axes take the range of all data sets, not only of the sets that
        // depend on them as in MPAndroidChart.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    /** True where the x axis runs up the side and the values run across (HorizontalBarChart). */
    protected boolean isHorizontal() {
        return false;
    }

    /** The screen position along the x axis of the value x. */
    protected float xPos(float x) {
        float range = mXAxis.mAxisRange == 0 ? 1f : mXAxis.mAxisRange;
        float f = (x - mXAxis.mAxisMinimum) / range;
        return isHorizontal() ? mContentRect.bottom - f * mContentRect.height()
                : mContentRect.left + f * mContentRect.width();
    }

    /** The screen position along the value axis of the value y. */
    protected float yPos(float y) {
        // Always maps against the left axis, so the right axis range moves only its own labels and
        // grid lines, whereas MPAndroidChart maps each set with its own axis.
        float range = mAxisLeft.mAxisRange == 0 ? 1f : mAxisLeft.mAxisRange;
        float f = (y - mAxisLeft.mAxisMinimum) / range;
        return isHorizontal() ? mContentRect.left + f * mContentRect.width()
                : mContentRect.bottom - f * mContentRect.height();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        // Axis ranges are recomputed from the data on every draw, so data edits show even without
        // notifyDataSetChanged, which is the only place MPAndroidChart computes them.
        calcMinMax();
        float[] xLabels = mXAxis.computeLabelValues();
        float[] leftLabels = mAxisLeft.computeLabelValues();
        float[] rightLabels = mAxisRight.computeLabelValues();

        // room for the labels outside the data area
        mAxisPaint.setTextSize(mXAxis.getTextSize());
        float xLabelHeight = mAxisPaint.getTextSize() + mXAxis.getYOffset();
        float xLabelWidth = maxLabelWidth(mXAxis, xLabels) + mXAxis.getXOffset();
        boolean xOutside = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        XAxis.XAxisPosition xPos = mXAxis.getPosition();
        boolean xLow = xOutside && (xPos == XAxis.XAxisPosition.BOTTOM || xPos == XAxis.XAxisPosition.BOTH_SIDED);
        boolean xHigh = xOutside && (xPos == XAxis.XAxisPosition.TOP || xPos == XAxis.XAxisPosition.BOTH_SIDED);
        float leftRoom = outsideRoom(mAxisLeft, leftLabels);
        float rightRoom = outsideRoom(mAxisRight, rightLabels);

        RectF r = new RectF(content);
        if (isHorizontal()) {
            if (xLow) r.left += xLabelWidth;
            if (xHigh) r.right -= xLabelWidth;
            r.top += leftRoom;
            r.bottom -= rightRoom;
        } else {
            if (xLow) r.bottom -= xLabelHeight;
            if (xHigh) r.top += xLabelHeight;
            r.left += leftRoom;
            r.right -= rightRoom;
        }
        // Each side gets its label room plus a fixed 5dp, whereas MPAndroidChart makes every
        // offset at least its min offset, 15dp by default.
        float inset = Utils.convertDpToPixel(5f);
        r.inset(inset, inset);
        if (r.width() <= 0 || r.height() <= 0) {
            return;
        }
        mContentRect.set(r);

        if (mDrawGridBackground) {
            canvas.drawRect(mContentRect, mGridBackgroundPaint);
        }
        // Axis lines and labels are drawn before the data here, so bars can cover labels placed
        // inside the chart; MPAndroidChart draws axis labels, and limit lines, which are not drawn
        // here at all, after the data.
        drawXAxis(canvas, xLabels);
        drawYAxis(canvas, mAxisLeft, leftLabels, true);
        drawYAxis(canvas, mAxisRight, rightLabels, false);

        canvas.save();
        // Value labels are drawn inside drawData, so this clip, the content area plus the 5dp
        // inset, also cuts labels above the tallest bars; MPAndroidChart clips only the data and
        // by default leaves value labels unclipped.
        canvas.clipRect(mContentRect.left - inset, mContentRect.top - inset, mContentRect.right + inset, mContentRect.bottom + inset);
        drawData(canvas);
        canvas.restore();
    }

    /** Draws the data sets into mContentRect. */
    protected abstract void drawData(Canvas canvas);

    private float outsideRoom(YAxis axis, float[] labels) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mAxisPaint.setTextSize(axis.getTextSize());
        if (isHorizontal()) {
            return mAxisPaint.getTextSize() + axis.getYOffset() + Utils.convertDpToPixel(4f);
        }
        return maxLabelWidth(axis, labels) + axis.getXOffset() * 2f;
    }

    private float maxLabelWidth(AxisBase axis, float[] labels) {
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTypeface(axis.getTypeface());
        float max = 0f;
        for (float v : labels) {
            String text = axis.getValueFormatter().getAxisLabel(v, axis);
            if (text != null) {
                max = Math.max(max, mAxisPaint.measureText(text));
            }
        }
        return max;
    }

    private void drawXAxis(Canvas canvas, float[] labels) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF c = mContentRect;
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (mXAxis.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(mXAxis.getGridColor());
            // Grid and axis lines are always 1dp wide here, whereas MPAndroidChart takes the
            // axis's own grid line and axis line widths, which are 1dp only by default.
            mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            for (float v : labels) {
                float p = xPos(v);
                if (isHorizontal()) {
                    canvas.drawLine(c.left, p, c.right, p, mAxisPaint);
                } else {
                    canvas.drawLine(p, c.top, p, c.bottom, mAxisPaint);
                }
            }
        }
        boolean low = pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE;
        boolean high = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE
                || pos == XAxis.XAxisPosition.BOTH_SIDED;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            if (isHorizontal()) {
                if (low) canvas.drawLine(c.left, c.top, c.left, c.bottom, mAxisPaint);
                if (high) canvas.drawLine(c.right, c.top, c.right, c.bottom, mAxisPaint);
            } else {
                if (low) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mAxisPaint);
                if (high) canvas.drawLine(c.left, c.top, c.right, c.top, mAxisPaint);
            }
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisPaint.setColor(mXAxis.getTextColor());
        mAxisPaint.setTextSize(mXAxis.getTextSize());
        mAxisPaint.setTypeface(mXAxis.getTypeface());
        boolean inside = pos == XAxis.XAxisPosition.BOTTOM_INSIDE || pos == XAxis.XAxisPosition.TOP_INSIDE;
        float off = mXAxis.getYOffset();
        for (float v : labels) {
            String text = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
            if (text == null) {
                continue;
            }
            float p = xPos(v);
            if (isHorizontal()) {
                float baseline = p + mAxisPaint.getTextSize() / 3f;
                if (low) {
                    mAxisPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(text, inside ? c.left + off : c.left - off, baseline, mAxisPaint);
                }
                if (high) {
                    mAxisPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(text, inside ? c.right - off : c.right + off, baseline, mAxisPaint);
                }
            } else {
                mAxisPaint.setTextAlign(Paint.Align.CENTER);
                if (low) {
                    float y = inside ? c.bottom - off : c.bottom + off + mAxisPaint.getTextSize();
                    canvas.drawText(text, p, y, mAxisPaint);
                }
                if (high) {
                    float y = inside ? c.top + off + mAxisPaint.getTextSize() : c.top - off;
                    canvas.drawText(text, p, y, mAxisPaint);
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] labels, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mContentRect;
        float range = axis.mAxisRange == 0 ? 1f : axis.mAxisRange;
        if (axis.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(axis.getGridColor());
            // Fixed at 1dp, as for the x axis, not the axis's grid line width.
            mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            for (float v : labels) {
                float f = (v - axis.mAxisMinimum) / range;
                if (isHorizontal()) {
                    float p = c.left + f * c.width();
                    canvas.drawLine(p, c.top, p, c.bottom, mAxisPaint);
                } else {
                    float p = c.bottom - f * c.height();
                    canvas.drawLine(c.left, p, c.right, p, mAxisPaint);
                }
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            if (isHorizontal()) {
                float y = left ? c.top : c.bottom;
                canvas.drawLine(c.left, y, c.right, y, mAxisPaint);
            } else {
                float x = left ? c.left : c.right;
                canvas.drawLine(x, c.top, x, c.bottom, mAxisPaint);
            }
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTypeface(axis.getTypeface());
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        for (float v : labels) {
            String text = axis.getValueFormatter().getAxisLabel(v, axis);
            if (text == null) {
                continue;
            }
            float f = (v - axis.mAxisMinimum) / range;
            if (isHorizontal()) {
                float p = c.left + f * c.width();
                mAxisPaint.setTextAlign(Paint.Align.CENTER);
                float y = left ? (inside ? c.top + mAxisPaint.getTextSize() : c.top - axis.getYOffset() - Utils.convertDpToPixel(2f))
                        : (inside ? c.bottom - Utils.convertDpToPixel(2f) : c.bottom + axis.getYOffset() + mAxisPaint.getTextSize());
                canvas.drawText(text, p, y, mAxisPaint);
            } else {
                float p = c.bottom - f * c.height() + mAxisPaint.getTextSize() / 3f;
                if (left) {
                    mAxisPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(text, inside ? c.left + axis.getXOffset() : c.left - axis.getXOffset(), p, mAxisPaint);
                } else {
                    mAxisPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(text, inside ? c.right - axis.getXOffset() : c.right + axis.getXOffset(), p, mAxisPaint);
                }
            }
        }
    }
}
