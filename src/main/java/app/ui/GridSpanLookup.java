package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import g.h.a.a.a.c.a_2;

public class GridSpanLookup extends GridLayoutManager.c_2 {
    public final HeaderFooterAdapter adapter;
    public final GridLayoutManager.c_2 baseLookup;
    public final int spanCount;

    public GridSpanLookup(HeaderFooterAdapter adapter, GridLayoutManager.c_2 baseLookup, int spanCount) {
        this.adapter = adapter;
        this.baseLookup = baseLookup;
        this.spanCount = spanCount;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.c_2
    public int c(int position) {
        // The outer position becomes one long value that carries both the view type and the
        // position inside the inner adapter.
        long combinedPosition = this.adapter.e.d(position);
        int viewType = a_2.a(combinedPosition);
        int innerPosition = a_2.b(combinedPosition);
        // Only view type 1 asks baseLookup, using the inner position. Every other type takes the
        // full spanCount.
        return viewType != 1 ? this.spanCount : this.baseLookup.c(innerPosition);
    }
}
