/*
 * Frames a wrapped adapter's rows with exactly one title row before them and one button row after
 * them. The header-footer wrapper base class places those rows and calls the create and bind
 * methods below. Both extra rows read title and buttonText when bound, so changes to those public
 * fields appear on the next bind. A click passes the current buttonText to listener.onValue, so
 * one listener can tell sections apart by their button text.
 */
package app.workout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;
import com.weldedor.sheikogold.R;

import app.workout.edit.StringListener;

/**
 * Wraps an adapter as a list section: a title row above it and a button row below it. A click on
 * the button hands the button's text to the listener.
 */
public class WorkoutButtonsAdapter extends AbstractHeaderFooterWrapperAdapter<WorkoutButtonsAdapter.HeaderViewHolder, WorkoutButtonsAdapter.FooterViewHolder> {

    public StringListener listener;
    public String title;
    public String buttonText;

    public WorkoutButtonsAdapter(RecyclerView.Adapter adapter, StringListener listener, String title, String buttonText) {
        // The wrapped adapter goes to the base class, which places its rows between the title row
        // and the button row.
        setAdapter(adapter);
        this.listener = listener;
        this.title = title;
        this.buttonText = buttonText;
    }

    @Override
    public int getHeaderItemCount() {
        return 1;
    }

    @Override
    public int getFooterItemCount() {
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // In a grid the title and button rows span the full width; the section's rows keep their
        // own spans.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            // HeaderSpanSizeLookup receives this adapter, the grid's current lookup and its span
            // count. Each attach wraps whatever lookup is set at that time.
            glm.setSpanSizeLookup(new HeaderSpanSizeLookup(this, glm.getSpanSizeLookup(), glm.getSpanCount()));
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header_list_row, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public FooterViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_footer_list_row, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int localPosition) {
        holder.titleView.setText(title);
    }

    @Override
    public void onBindFooterItemViewHolder(FooterViewHolder holder, int localPosition) {
        holder.button.setText(buttonText);
        // Each bind sets a new click listener, replacing the one a recycled row had. The listener
        // reads buttonText when clicked, not when bound, and listener must be non-null by then.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onValue(buttonText);
            }
        });
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.section_header);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public final Button button;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // The footer layout must contain a Button with id footer_btn; otherwise button is null
            // and binding the footer fails.
            button = itemView.findViewById(R.id.footer_btn);
        }
    }
}
