/*
 * Adapter that flattens a list of SessionRecord objects into one RecyclerView list, with a date
 * row (view type 1) before each session's set rows (type 2). The constructor precomputes the
 * positions of the date rows. getItemViewType checks a position against those positions, and
 * onBindViewHolder maps it back to a session index or to an entry inside a session.
 */
package app.workout.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldedor.sheikogold.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<SessionRecord> groups;
    /**
     * Positions of date rows, one per session, plus a final value equal to getItemCount, which
     * lies one past the last row.
     */
    public ArrayList<Integer> headerPositions;

    public HistoryAdapter(Context context, ArrayList<SessionRecord> groupList) {
        this.context = context;
        this.groups = groupList;
        this.headerPositions = new ArrayList<>();
        headerPositions.add(0);
        int totalItems = 0;

        // Each session occupies one date row followed by its set rows
        for(int i = 0; i < groupList.size(); i++){
            int size = groupList.get(i).entries.size();
            totalItems += size;
            // For sessions of 2 and 3 entries the list becomes 0, 3, 7: dates sit at 0 and 3, and
            // sets at 1 to 2 and 4 to 6.
            headerPositions.add(totalItems + (i + 1));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if(getItemViewType(pos) == 1){
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            // A date row's index in headerPositions equals its session index, because the list
            // begins with 0 and holds one value per session in order.
            int section = headerPositions.indexOf(pos);
            SessionRecord session = groups.get(section);
            DateFormat formatter = new SimpleDateFormat("MM/dd/yy", Locale.US);
            String dateStr = formatter.format(session.date);
            dateViewHolder.dateLabel.setText(dateStr);
        }else{
            SetViewHolder setViewHolder = (SetViewHolder) holder;
            for(int i = 0; i < headerPositions.size(); i++){
                int index = headerPositions.get(i);
                int next = index + groups.get(i).entries.size();
                // With a header at 3 and 3 entries, next is 6, so positions 4, 5 and 6 read
                // entries 2, 1 and 0.
                if(pos > index && pos <= next){
                    // Sets within a session are shown in reverse order
                    String item = groups.get(i).entries.get(next - pos).toString();
                    setViewHolder.label.setText(item);
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int type) {
        if(type == 1){
            View v =  LayoutInflater.from(context).inflate(R.layout.item_date, vg, false);
            return new DateViewHolder(v);
        }else{
            View v =  LayoutInflater.from(context).inflate(R.layout.item_set, vg, false);
            return new SetViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        int total = 0;
        // One date row per session plus every entry, matching the last value in headerPositions.
        total += groups.size();
        for(int i = 0; i < groups.size(); i++){
            total += groups.get(i).entries.size();
        }
        return total;
    }

    @Override
    public int getItemViewType(int pos) {
        if(headerPositions.contains(pos)){
            return 1;
        }else{
            return 2;
        }
    }

    public class SetViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public SetViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txtSet);
        }
    }

    public class DateViewHolder extends  RecyclerView.ViewHolder {
        public TextView dateLabel;
        public DateViewHolder(View itemView) {
            super(itemView);
            dateLabel = itemView.findViewById(R.id.txtDate);
        }
    }
}
