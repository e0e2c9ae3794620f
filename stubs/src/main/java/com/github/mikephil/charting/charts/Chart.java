// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting, not served by any registry):
// the base of every chart. A plain view that keeps its data, description, legend and x axis and
// draws them in onDraw; the subclasses draw the data itself (lines, bars, slices) with the numbers
// the app gave them. Animations are accepted but the chart is drawn at once in its final state.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData = null;
    protected boolean mHighLightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected Legend mLegend;
    private String mNoDataText = "No chart data available.";
    protected Highlight[] mIndicesToHighlight;
    /** The length and easing of the last animation asked for (the chart is drawn at once). */
    protected int mAnimationDurationMillis;
    protected Easing.EasingFunction mAnimationEasing;

    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected Paint mLegendPaint;
    protected Paint mValuePaint;
    protected Paint mRenderPaint;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mDescription = new Description();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Shows the given data (null shows the "no data" text). */
    public void setData(T data) {
        mData = data;
        if (data == null) {
            invalidate();
            return;
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Re-reads the data's bounds after the data changed, and redraws. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        invalidate();
    }

    protected abstract void calcMinMax();

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        this.mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        if (newValue < 0.f) {
            newValue = 0.f;
        }
        if (newValue >= 1f) {
            newValue = 0.999f;
        }
        mDragDecelerationFrictionCoef = newValue;
    }

    /** Highlights the given values; null clears the highlights. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, Easing.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // MPAndroidChart runs the two directions with their own durations, but this stub keeps
        // only the longer one with linear easing: 800 and 1200 store 1200.
        animate(Math.max(durationMillisX, durationMillisY), Easing.Linear);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing) {
        mAnimationDurationMillis = durationMillis;
        mAnimationEasing = easing;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        if (mLegend.isEnabled() && !labels.isEmpty()) {
            drawLegend(canvas, content, labels, colors);
        }
        drawDescription(canvas, content);
        drawChart(canvas, content);
    }

    /** Draws the data (and axes) inside the given area. */
    protected abstract void drawChart(Canvas canvas, RectF content);

    /** One legend entry per data set: its label and first colour. */
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        // Each set gets one entry in its first colour only. MPAndroidChart adds one form per
        // colour for a set that has several colours, and puts the label on the last of them.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    private void drawDescription(Canvas canvas, RectF content) {
        if (mDescription == null || !mDescription.isEnabled()) {
            return;
        }
        String text = mDescription.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        mDescPaint.setTypeface(mDescription.getTypeface());
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, content.right - mDescription.getXOffset(),
                content.bottom - mDescription.getYOffset(), mDescPaint);
        // In MPAndroidChart the description is drawn over the chart and does not move the data.
        // Here it takes its text size plus its y offset off the bottom of the content area, so the
        // data is drawn above it.
        content.bottom -= mDescPaint.getTextSize() + mDescription.getYOffset();
    }

    /**
     * Draws the legend at its alignment and, unless it is drawn inside the chart, takes its room
     * from the content area.
     */
    private void drawLegend(Canvas canvas, RectF content, List<String> labels, List<Integer> colors) {
        Legend l = mLegend;
        mLegendPaint.setTextSize(l.getTextSize());
        mLegendPaint.setTypeface(l.getTypeface());
        float formSize = Utils.convertDpToPixel(l.getFormSize());
        float formToText = Utils.convertDpToPixel(l.getFormToTextSpace());
        float xSpace = Utils.convertDpToPixel(l.getXEntrySpace());
        float ySpace = Utils.convertDpToPixel(l.getYEntrySpace());
        Paint.FontMetrics fm = mLegendPaint.getFontMetrics();
        float lineHeight = Math.max(formSize, fm.descent - fm.ascent);
        boolean vertical = l.getOrientation() == Legend.LegendOrientation.VERTICAL;

        float[] widths = new float[labels.size()];
        float totalWidth = 0f;
        float maxWidth = 0f;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            float w = (l.getForm() == Legend.LegendForm.NONE ? 0f : formSize + formToText)
                    + (label == null ? 0f : mLegendPaint.measureText(label));
            widths[i] = w;
            totalWidth += w + (i > 0 ? xSpace : 0f);
            maxWidth = Math.max(maxWidth, w);
        }
        // MPAndroidChart also caps the legend at a share of the chart size (its max size percent).
        // This stub has no such cap: only horizontal rows are kept within the content width.
        float blockWidth = vertical ? maxWidth : Math.min(totalWidth, content.width());
        float blockHeight = vertical ? labels.size() * lineHeight + (labels.size() - 1) * ySpace : lineHeight;

        float x;
        switch (l.getHorizontalAlignment()) {
            case RIGHT:
                x = content.right - l.getXOffset() - blockWidth;
                break;
            case CENTER:
                x = content.centerX() - blockWidth / 2f;
                break;
            default:
                x = content.left + l.getXOffset();
        }
        float y;
        switch (l.getVerticalAlignment()) {
            case TOP:
                y = content.top + l.getYOffset();
                break;
            case CENTER:
                y = content.centerY() - blockHeight / 2f;
                break;
            default:
                y = content.bottom - l.getYOffset() - blockHeight;
        }

        float startX = x;
        float lineTop = y;
        // Entries are always laid out left to right here, while MPAndroidChart also honours the
        // legend's right-to-left direction.
        for (int i = 0; i < labels.size(); i++) {
            if (!vertical && i > 0 && x + widths[i] > content.right) {
                x = startX;
                lineTop += lineHeight + ySpace;
            }
            float centerY = lineTop + lineHeight / 2f;
            mRenderPaint.setColor(colors.get(i));
            switch (l.getForm()) {
                case NONE:
                case EMPTY:
                    break;
                case CIRCLE:
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, mRenderPaint);
                    break;
                case LINE:
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(l.getFormLineWidth()));
                    canvas.drawLine(x, centerY, x + formSize, centerY, mRenderPaint);
                    break;
                default:
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mRenderPaint);
            }
            float textX = x + (l.getForm() == Legend.LegendForm.NONE ? 0f : formSize + formToText);
            String label = labels.get(i);
            if (label != null && !label.isEmpty()) {
                mLegendPaint.setColor(l.getTextColor());
                canvas.drawText(label, textX, centerY - (fm.ascent + fm.descent) / 2f, mLegendPaint);
            }
            if (vertical) {
                lineTop += lineHeight + ySpace;
            } else {
                x += widths[i] + xSpace;
            }
        }
        float used = lineTop + lineHeight - y;
        if (!l.isDrawInsideEnabled()) {
            if (vertical && l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                content.left += Math.max(0f, blockWidth + l.getXOffset());
            } else if (vertical && l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right -= Math.max(0f, blockWidth + l.getXOffset());
            } else if (l.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                content.top += Math.max(0f, used + l.getYOffset());
            } else if (l.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                content.bottom -= Math.max(0f, used + l.getYOffset());
            }
        }
    }

    /** Draws a value text centred at x with its baseline at y, in the data set's value style. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int index, String text, float x, float y) {
        if (text == null) {
            return;
        }
        mValuePaint.setColor(set.getValueTextColor(index));
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setTypeface(set.getValueTypeface());
        canvas.drawText(text, x, y, mValuePaint);
    }
}
