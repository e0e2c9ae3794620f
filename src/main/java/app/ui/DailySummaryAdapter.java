/*
 * Binds a list of workout records to summary rows in a RecyclerView. onCreateViewHolder inflates a
 * row and wraps it in SummaryViewHolder, which looks up the row's five text fields once.
 * onBindViewHolder then fills those fields from the record at the same position with the date, a
 * display name, the volume, the elapsed time and the volume per minute. It also attaches a click
 * listener that carries this adapter and the position.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldedor.sheikogold.DailySummaryFragment;
import com.weldedor.sheikogold.R;

import app.ui.helpers.TextHelpers;
import app.workout.model.WorkoutRecord;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DailySummaryAdapter
extends RecyclerView.Adapter {
public final DailySummaryFragment fragment;
public final List<WorkoutRecord> items;
/**
 * One formatter is shared by all rows and gives dates such as 03/07/24.
 */
public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);

public DailySummaryAdapter(List<WorkoutRecord> list, DailySummaryFragment dailySummaryFragment) {
    this.items = list;
    this.fragment = dailySummaryFragment;
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SummaryViewHolder summaryViewHolder = (SummaryViewHolder)holder;
    WorkoutRecord record = this.items.get(position);
    Objects.requireNonNull(summaryViewHolder);
    String date = this.dateFormat.format(this.items.get(position).date);
    long totalWeight = this.items.get(position).volume;
    long seconds = this.items.get(position).duration;
    // Volume is divided by duration in seconds and scaled to a minute, for example 6000 over 1800
    // s gives 200. A zero duration makes the float result infinite or NaN before the int cast
    // below.
    float perMinute = (float)totalWeight / (float)seconds * 60.0f;
    // Hours come from flooring seconds/3600 and seconds from seconds % 60, while the middle field
    // comes from TextHelpers.modDivide. For 3725 s that gives 01 hours and 05 seconds.
    String duration = String.format("%02d:%02d:%02d", (int)Math.floor((float)seconds / 3600.0f), TextHelpers.modDivide(seconds, 3600L, 60L), seconds % 60L);
    summaryViewHolder.dateText.setText((CharSequence)date);
    String name = this.items.get(position).name;
    // "sheiko" is checked first, so a name that also contains "template" still shows as "Sheiko
    // AI". After that come "template" and then "freestyle", and any other name is shown unchanged.
    if (!TextHelpers.containsLiteral("sheiko", 2, name)) {
        name = TextHelpers.containsLiteral("template", 2, name) != false ? "Sheiko Template" : (TextHelpers.containsLiteral("freestyle", 2, name) != false ? "Freestyle" : name);
    } else {
        name = "Sheiko AI";
    }
    summaryViewHolder.nameText.setText((CharSequence)name);
    summaryViewHolder.weightText.setText((CharSequence)(totalWeight + this.items.get(position).units));
    summaryViewHolder.durationText.setText((CharSequence)duration);
    summaryViewHolder.rateText.setText((CharSequence)("" + (int)perMinute + this.items.get(position).units + "/min"));
    // A new listener is created on every bind, so a recycled row always opens the position it
    // currently shows.
    summaryViewHolder.rowView.setOnClickListener(new OpenExerciseClickListener(this, position));
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = TextHelpers.inflateView(viewGroup, R.layout.fragment_daily_summary, viewGroup, false);
    return new SummaryViewHolder(view);
}

@Override
public int getItemCount() {
    return this.items.size();
}

/**
 * Holds the row view, so the click listener can be set on the whole row, and its five text views,
 * which are found once when the row is created.
 */
public class SummaryViewHolder
extends RecyclerView.ViewHolder {
    public final View rowView;
    public final TextView dateText;
    public final TextView nameText;
    public final TextView weightText;
    public final TextView durationText;
    public final TextView rateText;

    public SummaryViewHolder(View view) {
        super(view);
        this.rowView = view;
        this.dateText = (TextView)view.findViewById(R.id.date_val);
        this.nameText = (TextView)view.findViewById(R.id.name_val);
        this.weightText = (TextView)view.findViewById(R.id.weight_val);
        this.durationText = (TextView)view.findViewById(R.id.duration_val);
        this.rateText = (TextView)view.findViewById(R.id.rate_val);
    }

}

}
