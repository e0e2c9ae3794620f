/*
 * Puts one title row before the rows of a wrapped adapter by telling the header-footer wrapper
 * base class it has one header and no footers. The base class maps positions and calls the header
 * create and bind methods for that row. Binding reads the title field at bind time, so a changed
 * title appears once the row is bound again. When the list uses a grid, attaching installs a span
 * lookup that wraps the grid's existing one.
 */
package app.workout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;
import com.weldedor.sheikogold.R;

/**
 * Wraps an adapter as a list section with a title row above it and no footer.
 */
public class SectionHeaderAdapter extends AbstractHeaderFooterWrapperAdapter<SectionHeaderAdapter.HeaderViewHolder, RecyclerView.ViewHolder> {

    public String title;

    public SectionHeaderAdapter(RecyclerView.Adapter adapter, String title) {
        // setAdapter hands the wrapped adapter to the base class, which places its rows after the
        // title row.
        setAdapter(adapter);
        this.title = title;
    }

    @Override
    public int getHeaderItemCount() {
        return 1;
    }

    @Override
    public int getFooterItemCount() {
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // In a grid the title row spans the full width; the section's rows keep their own spans.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            // The lookup already set and the span count are passed in with this adapter. Every
            // attach wraps whatever lookup is current at that moment.
            glm.setSpanSizeLookup(new GridSpanSizeLookup(this, glm.getSpanSizeLookup(), glm.getSpanCount()));
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header_list_row, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // There are no footer rows.
        throw new IllegalStateException("No footer");
    }

    @Override
    public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int localPosition) {
        holder.titleView.setText(title);
    }

    @Override
    public void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int localPosition) {
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.section_header);
        }
    }
}
