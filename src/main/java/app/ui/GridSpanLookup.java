/*
 * Supplies grid span sizes for a HeaderFooterAdapter. The adapter splits each flat position into a
 * segment and an offset within it. Rows in segment 1 get their span from baseLookup at that
 * offset, and rows in any other segment take all spanCount columns.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;

public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final HeaderFooterAdapter adapter;
    public final GridLayoutManager.SpanSizeLookup baseLookup;
    public final int spanCount;

    public GridSpanLookup(HeaderFooterAdapter adapter, GridLayoutManager.SpanSizeLookup baseLookup, int spanCount) {
        this.adapter = adapter;
        this.baseLookup = baseLookup;
        this.spanCount = spanCount;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int position) {
        long combinedPosition = this.adapter.getSegmentedPosition(position);
        int viewType = ComposedAdapter.extractSegmentPart(combinedPosition);
        int innerPosition = ComposedAdapter.extractSegmentOffsetPart(combinedPosition);
        // Example: with spanCount 3, a row in segment 0 or 2 gets 3.
        return viewType != 1 ? this.spanCount : this.baseLookup.getSpanSize(innerPosition);
    }
}
