/*
 * Binds PurchaseRecord items into swipeable RecyclerView rows using the advrecyclerview swipe
 * library. onCreateViewHolder inflates a row and reloads a serialized map from awl.dat in the app
 * files directory into usageStats. onBindViewHolder then looks up each exercise name in that map
 * to show an average, and places each row's slide offset from the item's completed and skipped
 * flags. onSwipeItem turns a finished swipe into one of three action classes, which set or clear
 * those flags and rebind that position. onBindViewHolder depends on onCreateViewHolder having
 * filled usageStats first.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.TextHelpers;
import app.workout.WorkoutEntry;
import app.workout.model.PurchaseRecord;

import com.parse.Parse;
import com.weldedor.sheikogold.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseListAdapter extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter {
    public final Context context;
    public ExerciseActiveListFragment clickListener;
    /**
     * Held by reference; swipe actions change the completed and skipped flags of these objects in
     * place. getItemCount treats null as an empty list.
     */
    public List<PurchaseRecord> items;
    public LayoutInflater inflater;
    /**
     * Keyed by exercise name, with values cast to WorkoutEntry. It stays null until the first
     * onCreateViewHolder call.
     */
    public Map<String, Object> usageStats;

    /**
     * Clears both completed and skipped, so the row returns to its resting place.
     */
    public class NeutralSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault {
        public ExerciseListAdapter adapter;
        /**
         * The adapter position given to onSwipeItem, used again when the action runs.
         */
        public int position;

        public NeutralSwipeAction(ExerciseListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            this.adapter.items.get(this.position).completed = false;
            this.adapter.items.get(this.position).skipped = false;
            this.adapter.notifyItemChanged(this.position);
        }
    }

    /**
     * Marks the item skipped and not completed; the row stays moved in the swiped direction.
     */
    public class SetInactiveSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public ExerciseListAdapter adapter;
        public int position;

        public SetInactiveSwipeAction(ExerciseListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            this.adapter.items.get(this.position).skipped = true;
            this.adapter.items.get(this.position).completed = false;
            this.adapter.notifyItemChanged(this.position);
        }
    }

    /**
     * Marks the item completed and not skipped; the row stays moved in the swiped direction.
     */
    public class SetActiveSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public ExerciseListAdapter adapter;
        public int position;

        public SetActiveSwipeAction(ExerciseListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            this.adapter.items.get(this.position).completed = true;
            this.adapter.items.get(this.position).skipped = false;
            this.adapter.notifyItemChanged(this.position);
        }
    }

    public ExerciseListAdapter(Context context, List<PurchaseRecord> list, String name, ExerciseActiveListFragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
        this.clickListener = fragment;
        // Stable ids come from recordId through getItemId, so RecyclerView tracks rows by that
        // value.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).recordId;
    }

    @Override
    public int onGetSwipeReactionType(RecyclerView.ViewHolder viewHolder, int position, int x, int y) {
        ExerciseRowHolder exerciseRowHolder = (ExerciseRowHolder) viewHolder;
        // Every row and position gets the same reaction type, 2.
        return 2;
    }

    // a swipe of result 2 or 4 sets the row's state only when it has none yet; otherwise it is cleared
    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(RecyclerView.ViewHolder viewHolder, int position, int result) {
        ExerciseRowHolder exerciseRowHolder = (ExerciseRowHolder) viewHolder;
        // Example: result 2 on an item with both flags false gives SetActiveSwipeAction, so
        // completed becomes true. The same swipe on a completed item gives NeutralSwipeAction,
        // which clears the flag. Any result other than 2 or 4 always gives NeutralSwipeAction.
        return result != 2 ? result != 4 ? new NeutralSwipeAction(this, position) : !this.items.get(position).completed && !this.items.get(position).skipped ? new SetInactiveSwipeAction(this, position) : new NeutralSwipeAction(this, position) : !this.items.get(position).completed && !this.items.get(position).skipped ? new SetActiveSwipeAction(this, position) : new NeutralSwipeAction(this, position);
    }

    @Override
    public void onSetSwipeBackground(RecyclerView.ViewHolder viewHolder, int position, int type) {
        ExerciseRowHolder exerciseRowHolder = (ExerciseRowHolder) viewHolder;
    }

    @Override
    public void onSwipeItemStarted(RecyclerView.ViewHolder viewHolder, int position) {
        ExerciseRowHolder exerciseRowHolder = (ExerciseRowHolder) viewHolder;
        // Rebinds the whole list as soon as a swipe begins.
        notifyDataSetChanged();
    }

    /**
     * Only swipeContainer slides with the swipe; enableOption is resized and shifted in
     * onSlideAmountUpdated.
     */
    public static class ExerciseRowHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder {
        public TextView description;
        public View difficultyCircle;
        public View enableOption;
        public View swipeContainer;
        public TextView frequencyText;

        @Override
        public View getSwipeableContainerView() {
            return this.swipeContainer;
        }

        @Override
        public void onSlideAmountUpdated(float horizontalAmount, float verticalAmount, boolean isSwiping) {
            // The option is 20% of itemView's width. For a width of 500 that gives 100.0, and adding 0.5
            // before truncating rounds it to 100.
            float width = this.itemView.getWidth() * 0.2f;
            int optionWidth = (int) (width + 0.5f);
            // -horizontalAmount is clamped to 0..0.2 and scaled to 0..1. For example, -0.1 gives
            // 0.5, and any rightward (positive) amount gives 0.
            float progress = Math.max(0.0f, Math.min(0.2f, -horizontalAmount)) / 0.2f;
            // The width is set only while the option has not yet been laid out with a size.
            if (this.enableOption.getWidth() == 0) {
                ViewGroup.LayoutParams layoutParams = this.enableOption.getLayoutParams();
                layoutParams.width = optionWidth;
                this.enableOption.setLayoutParams(layoutParams);
            }
            // 0 is View.VISIBLE; the option is shown on every update, even when progress is 0.
            this.enableOption.setVisibility(0);
            this.enableOption.setTranslationX((float) ((-((int) TextHelpers.multiplyAddFloat(progress, width, 1.0f, 0.5f))) + optionWidth));
        }

        public ExerciseRowHolder(View view, boolean flag) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            this.description = (TextView) view.findViewById(R.id.description);
            this.swipeContainer = view.findViewById(R.id.exercise_search_swipeable_container);
            this.frequencyText = (TextView) view.findViewById(R.id.freq_txt);
            this.difficultyCircle = view.findViewById(R.id.difficulty_circle);
            this.enableOption = view.findViewById(R.id.exercise_enable_option);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        float average;
        ExerciseRowHolder holder = (ExerciseRowHolder) viewHolder;
        PurchaseRecord item = this.items.get(position);
        // 4 is View.INVISIBLE. The circle is hidden and sized to zero on every bind.
        holder.difficultyCircle.setVisibility(4);
        holder.difficultyCircle.getLayoutParams().height = 0;
        holder.difficultyCircle.getLayoutParams().width = 0;
        holder.description.setText(item.exerciseName);
        // A missing name, or a null value for it, leaves the average at 0.
        if (this.usageStats.get(item.exerciseName) != null) {
            WorkoutEntry workoutEntry = (WorkoutEntry) this.usageStats.get(item.exerciseName);
            // Weight per rep; for example, weight 300 and reps 3 give 100.
            average = workoutEntry.weight / workoutEntry.reps;
        } else {
            average = 0.0f;
        }
        // Only a positive average is shown, truncated to int and followed by the item's status in
        // lower case.
        if (average > 0.0f) {
            holder.frequencyText.setText(TextHelpers.newBuilderString("Avg = ").append((int) average).append(item.status.toString().toLowerCase()).append(" | Not currently in use").toString());
        } else {
            holder.frequencyText.setText("Not currently in use");
        }
        // Left swipes reach at most 0.2 of the row width; right swipes reach at most 0.1.
        holder.setMaxLeftSwipeAmount(-0.2f);
        holder.setMaxRightSwipeAmount(0.1f);
        // The 0.2 values match the 0.2 bound in onSlideAmountUpdated().
        holder.setSwipeItemHorizontalSlideAmount((this.items.get(position).completed || this.items.get(position).skipped) ? this.items.get(position).completed ? -0.2f : 0.2f : 0.0f);
        // New listeners are made on each bind, so each one refers to the item now at this
        // position.
        holder.enableOption.setOnClickListener(new ReactivateClickListener(this, item));
        holder.swipeContainer.setOnClickListener(new ExerciseClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout.fragment_exercise_inactive_list_row, viewGroup, false);
        // per-exercise stats cached on disk
        try {
            // Every new holder reads the file again and replaces usageStats. Stored values must be
            // WorkoutEntry, or onBindViewHolder throws ClassCastException.
            FileInputStream fileInputStream = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/awl.dat");
            this.usageStats = (Map) new ObjectInputStream(fileInputStream).readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
        // A failed read keeps the earlier map. If there was never one, an empty map is used so onBindViewHolder
        // can always look names up.
        if (this.usageStats == null) {
            this.usageStats = new HashMap();
        }
        return new ExerciseRowHolder(inflate, false);
    }

    @Override
    public int getItemCount() {
        List<PurchaseRecord> list = this.items;
        // A null list gives a count of zero instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
