/*
 * Grid span lookup that, for each position, takes a long from the wrapped adapter's d() and passes
 * it to a_2.a and a_2.b. When a_2.a returns 1, the wrapped lookup decides the span, using the
 * a_2.b result as its position. Any other result gets fallbackSpan.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import g.h.a.a.a.c.a_2;

public class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup{

    public final WrapperAdapter adapter;
    public final GridLayoutManager.SpanSizeLookup lookup;
    public final int fallbackSpan;

    public SpanSizeLookupWrapper(WrapperAdapter adapter,
                          GridLayoutManager.SpanSizeLookup lookup,
                          int fallbackSpan) {
        this.adapter = adapter;
        this.lookup = lookup;
        this.fallbackSpan = fallbackSpan;
    }

    @Override
    public int getSpanSize(int position) {
        long itemId = adapter.wrappedAdapter.d(position);
        int itemViewType = a_2.a(itemId);
        int offset = a_2.b(itemId);
        // only type 1 asks the wrapped lookup; everything else takes the fixed span
        if (itemViewType == 1) {
            return lookup.getSpanSize(offset);
        }
        return fallbackSpan;
    }
}
