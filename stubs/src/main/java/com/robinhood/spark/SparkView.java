// Stand-in for Robinhood Spark 1.2 (com.robinhood.spark, not served by any registry): a sparkline.
// Draws its adapter's points as one line scaled to the view, and the adapter's base line when it
// has one; redraws when the adapter reports a change.
package com.robinhood.spark;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SparkView extends View {

    private int lineColor = Color.rgb(0x22, 0x22, 0x22);
    private float lineWidth;
    private int baseLineColor = Color.rgb(0xDD, 0xDD, 0xDD);
    private float baseLineWidth;

    private SparkAdapter adapter;

    /** While set (an animation runs), this path is drawn instead of the full line. */
    private Path animationPath;
    /** x of the scrub line while the user scrubs; NaN otherwise. */
    private float scrubX = Float.NaN;

    private final Paint sparkLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    public SparkView(Context context) {
        super(context);
        init();
    }

    public SparkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub ignores the attributes, whereas Spark reads its line color, line width and
        // other styled attributes from them.
        init();
    }

    public SparkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 1f * density;
        baseLineWidth = 1f * density;
        sparkLinePaint.setStyle(Paint.Style.STROKE);
        sparkLinePaint.setStrokeCap(Paint.Cap.ROUND);
        baseLinePaint.setStyle(Paint.Style.STROKE);
    }

    public SparkAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SparkAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        invalidate();
    }

    /** Draws the given (partial) path until it is set to null; used while the line animates. */
    public void setAnimationPath(Path animationPath) {
        this.animationPath = animationPath;
        invalidate();
    }

    /** Shows the scrub line at x. */
    public void onScrubbed(float x, float y) {
        // Nothing in this stub calls this on touch, and no scrub listener is told; Spark calls it
        // from its scrub gesture and passes the nearest item to its listener.
        scrubX = x;
        invalidate();
    }

    /** Removes the scrub line. */
    public void onScrubEnded() {
        scrubX = Float.NaN;
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** The line width in pixels. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public int getBaseLineColor() {
        return baseLineColor;
    }

    public void setBaseLineColor(int baseLineColor) {
        this.baseLineColor = baseLineColor;
        invalidate();
    }

    public float getBaseLineWidth() {
        return baseLineWidth;
    }

    /** The base line width in pixels. */
    public void setBaseLineWidth(float baseLineWidth) {
        this.baseLineWidth = baseLineWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        RectF bounds = adapter.getDataBounds();
        float inset = Math.max(lineWidth, 1f) / 2f;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float width = getWidth() - getPaddingRight() - inset - left;
        float height = getHeight() - getPaddingBottom() - inset - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        float spanX = bounds.width() == 0 ? 1f : bounds.width();
        float spanY = bounds.height() == 0 ? 1f : bounds.height();
        float scaleX = width / spanX;
        float scaleY = height / spanY;

        if (adapter.hasBaseLine()) {
            float y = top + height - (adapter.getBaseLine() - bounds.top) * scaleY;
            baseLinePaint.setColor(baseLineColor);
            baseLinePaint.setStrokeWidth(baseLineWidth);
            canvas.drawLine(left, y, left + width, y, baseLinePaint);
        }

        Path path = new Path();
        if (animationPath != null) {
            path = animationPath;
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                float x = left + (adapter.getX(i) - bounds.left) * scaleX;
                float y = top + height - (adapter.getY(i) - bounds.top) * scaleY;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
        }
        sparkLinePaint.setColor(lineColor);
        sparkLinePaint.setStrokeWidth(lineWidth);
        canvas.drawPath(path, sparkLinePaint);
        if (!Float.isNaN(scrubX)) {
            // This line uses the base-line paint, which keeps the Paint defaults (a black
            // hairline) when the adapter has no base line; Spark has its own scrub line color and
            // width.
            canvas.drawLine(scrubX, top, scrubX, top + height, baseLinePaint);
        }
    }
}
