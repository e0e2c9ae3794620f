package app.workout.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ExpandableListFragment adapter;
    public final GridLayoutManager.SpanSizeLookup delegate;
    public final int defaultSpanSize;

    public GridSpanSizeLookup(ExpandableListFragment adapter, GridLayoutManager.SpanSizeLookup delegate, int defaultSpanSize) {
        this.adapter = adapter;
        this.delegate = delegate;
        this.defaultSpanSize = defaultSpanSize;
    }

    /**
     * Only rows whose groupPos is 1 defer to delegate, and they pass childPos rather than the
     * adapter position. Every other row gets defaultSpanSize.
     */
    @Override
    public int getSpanSize(int position) {
        long packedPos = adapter.expandableItemManager.d(position);
        int groupPos = g.h.a.a.a.c.a_2.a(packedPos);
        int childPos = g.h.a.a.a.c.a_2.b(packedPos);
        if (groupPos == 1) return delegate.getSpanSize(childPos);
        else return defaultSpanSize;
    }

}
