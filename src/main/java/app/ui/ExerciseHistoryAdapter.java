/*
 * RecyclerView adapter that shows one row per PurchaseRecord, displaying its exerciseName; tapping
 * a row runs a ChartClickListener built from this adapter and the row's position. The list is held
 * as given, so changes made to it elsewhere show up after the adapter is notified.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.workout.model.PurchaseRecord;
import com.weldedor.sheikogold.ExerciseHistoryFragment;
import com.weldedor.sheikogold.R;

import java.util.List;

public class ExerciseHistoryAdapter extends RecyclerView.Adapter {

    public final List<PurchaseRecord> exercises;
    public ExerciseHistoryFragment fragment;

    public ExerciseHistoryAdapter(List<PurchaseRecord> items, ExerciseHistoryFragment fragment) {
        exercises = items;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same fragment_exercise_history row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_exercise_history, parent, false);
        return new ExerciseHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The casts to ExerciseHolder below hold because onCreateViewHolder only creates
        // ExerciseHolder instances; a new ChartClickListener is attached on each bind, so a
        // recycled row reports the position it was last bound to.
        PurchaseRecord exercise = exercises.get(position);
        ((ExerciseHolder) holder).nameView.setText(exercises.get(position).exerciseName);

        ((ExerciseHolder) holder).rowView.setOnClickListener(new ChartClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    public class ExerciseHolder extends RecyclerView.ViewHolder {
        public final View rowView;
        public final TextView nameView;

        public ExerciseHolder(View view) {
            super(view);
            rowView = view;
            nameView = (TextView) view.findViewById(R.id.am_slot);
        }

        @Override
        public String toString() {
            // Appends the row's current text in quotes to the default holder description.
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }
}
