/*
 * Wraps another RecyclerView adapter so the list shows exactly one header item above and one
 * footer item below the wrapped items, using the advrecyclerview header/footer wrapper. The header
 * displays title and subtitle, and the footer displays footerText; all three are read when an item
 * is bound. In a staggered grid, header and footer are made full-span at bind time. In a
 * GridLayoutManager, the span lookup is replaced when the adapter is attached. Clicks are traced
 * back from the clicked view to a segment and offset of this adapter.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.helpers.TextHelpers;

import com.weldedor.sheikogold.R;

/**
 * A decorator to wrap an existing adapter to add a static header and footer view to the list.
 */
public class HeaderFooterAdapter extends com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter implements View.OnClickListener {

    /**
     * Plain mutable fields read only in the bind methods, so a new value shows once that item is
     * bound again.
     */
    public String title;
    public String subtitle;
    public String footerText;

    /**
     * @param adapter The adapter to be wrapped
     */
    public HeaderFooterAdapter(RecyclerView.Adapter adapter, String title, String footer, String subtitle) {
        // The wrapped adapter supplies every row between the header and the footer.
        setAdapter(adapter);
        this.title = title;
        this.subtitle = subtitle;
        this.footerText = footer;
    }

    @Override
    public int getFooterItemCount() {
        // Always one footer, even when the wrapped adapter has no items.
        return 1;
    }

    @Override
    public int getHeaderItemCount() {
        // Always one header, so the header count stays fixed whatever the wrapped adapter holds.
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup dslm = glm.getSpanSizeLookup();
            // The grid's existing lookup and span count are handed to GridSpanLookup, which then
            // becomes the grid's lookup.
            glm.setSpanSizeLookup(new GridSpanLookup(this, dslm, glm.getSpanCount()));
        }
    }

    @Override
    public void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder h = (FooterViewHolder) holder;

        ViewGroup.LayoutParams layoutParams = h.itemView.getLayoutParams();
        // In a staggered grid, the footer spans every column instead of taking a single cell.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }

        h.footerTextView.setText(footerText);
    }

    @Override
    public void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        HeaderViewHolder h = (HeaderViewHolder) holder;

        ViewGroup.LayoutParams layoutParams = h.itemView.getLayoutParams();
        // Same full-span rule as the footer, so the header stretches across all columns.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }

        h.titleView.setText(title);
        h.subtitleView.setText(subtitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the item view to the parent
        // itself.
        View v = TextHelpers.inflateView(parent, R.layout.active_footer, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View v = TextHelpers.inflateView(parent, R.layout.active_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onClick(View v) {
        RecyclerView rv = com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils.getParentRecyclerView(v);

        // Finds the holder that contains the clicked view, so its position can be read.
        RecyclerView.ViewHolder vh = rv.findContainingViewHolder(v);

        int wrappedPosition = vh.getAdapterPosition();

        // The adapter position is NO_POSITION while the holder is being removed or has not yet
        // been laid out, and then the click is ignored.
        if (wrappedPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Converts the position in the outermost adapter into a position within this wrapper.
        int p = com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.unwrapPosition(rv.getAdapter(), this, wrappedPosition);

        // The segmented position packs a segment type together with the offset inside that
        // segment, and both are extracted from it.
        long id = getSegmentedPosition(p);
        int itemViewType = extractSegmentPart(id);
        int offset = extractSegmentOffsetPart(id);

        // Segment types 0 and 2 pass this check, and any other type throws IllegalStateException.
        if (itemViewType != 0) {
            if (itemViewType != 2) {
                throw new IllegalStateException("Something wrong.");
            }
        } else {
            String message = "CLICKED: Header item " + offset;
        }
        throw null;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public final TextView footerTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Looks up the text view once per holder, so binding only sets text.
            footerTextView = itemView.findViewById(R.id.footer_txt);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView subtitleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header holder keeps references to both text views, which are filled on every
            // header bind.
            titleView = itemView.findViewById(R.id.period_title_txt);
            subtitleView = itemView.findViewById(R.id.coach_instru_txt);
        }
    }
}
