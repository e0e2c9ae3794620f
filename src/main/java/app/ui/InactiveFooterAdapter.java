/*
 * Wraps a list adapter so the wrapped rows come first and one footer row showing footerText
 * follows them.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.TextHelpers;

import com.weldedor.sheikogold.R;

/**
 * A decorator to wrap an existing adapter to add a static footer view, and no header, to the
 * list: the footer-only sibling of HeaderFooterAdapter, used under the inactive exercises.
 */
public class InactiveFooterAdapter extends com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter {

    public String footerText;

    /**
     * @param adapter The adapter to be wrapped
     */
    public InactiveFooterAdapter(RecyclerView.Adapter adapter, String footer) {
        setAdapter(adapter);
        this.footerText = footer;
    }

    @Override
    public int getFooterItemCount() {
        // There is always exactly one footer and no header, so the header callbacks are never
        // reached.
        return 1;
    }

    @Override
    public int getHeaderItemCount() {
        return 0;
    }

    @Override
    public void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateFooterItemViewHolder only ever returns this holder type.
        // position is ignored because there is a single footer.
        HeaderFooterAdapter.FooterViewHolder h = (HeaderFooterAdapter.FooterViewHolder) holder;
        // footerText is read at bind time, so a changed value shows only once the footer is bound
        // again.
        h.footerTextView.setText(footerText);
    }

    @Override
    public void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There are no header rows.
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View v = TextHelpers.inflateView(parent, R.layout.active_footer, parent, false);
        return new HeaderFooterAdapter.FooterViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // There are no header rows, so this is never called.
        return null;
    }
}
