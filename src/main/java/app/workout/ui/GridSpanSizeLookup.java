/*
 * Chooses grid span sizes for a segmented adapter: items in segment 1 take the delegate's span for
 * their offset within that segment, and all other items take a fixed default.
 */
package app.workout.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SectionHeaderAdapter adapter;
    public final GridLayoutManager.SpanSizeLookup delegate;
    public final int defaultSpanSize;

    public GridSpanSizeLookup(SectionHeaderAdapter adapter, GridLayoutManager.SpanSizeLookup delegate, int defaultSpanSize) {
        this.adapter = adapter;
        this.delegate = delegate;
        this.defaultSpanSize = defaultSpanSize;
    }

    @Override
    public int getSpanSize(int position) {
        // The packed long holds the segment and the offset within it; for example a position that
        // maps to segment 1, offset 3 returns delegate.getSpanSize(3).
        long packedPos = adapter.getSegmentedPosition(position);
        int groupPos = ComposedAdapter.extractSegmentPart(packedPos);
        int childPos = ComposedAdapter.extractSegmentOffsetPart(packedPos);
        if (groupPos == 1) return delegate.getSpanSize(childPos);
        else return defaultSpanSize;
    }

}
