/*
 * Binds a list of ExerciseSet objects to swipeable RecyclerView rows. onBindViewHolder fills in
 * weight, reps, icon and difficulty for each set and attaches fresh click, touch and focus
 * listeners. The swipe callbacks turn a finished swipe into an action object that sets or clears
 * the set's warmup and failed flags, and the row is then rebound. Rows slide left to reveal two
 * option views and right to reveal a third, which onSlideAmountUpdated positions. The constructor
 * reads a weight increment from a serialized profile file, and that increment decides how many
 * decimals a weight shows.
 */
package app.workout.edit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.Parse;
import com.weldedor.sheikogold.PostWorkoutExerciseView;
import com.weldedor.sheikogold.R;

import app.ui.helpers.TextHelpers;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter over a list of sets with swipeable rows; the onSetSwipeBackground, onGetSwipeReactionType, onSwipeItem and onSwipeItemStarted overrides belong to
 * com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter.
 */
public class ExerciseSetAdapter extends RecyclerView.Adapter<ExerciseSetAdapter.ExerciseRowHolder> implements com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter<ExerciseSetAdapter.ExerciseRowHolder> {
    public LayoutInflater inflater;
    public Context context;
    public List<ExerciseSet> sets;
    /**
     * Refers to this adapter itself; ResetSetClickListener notifies changes through it.
     */
    public ExerciseSetAdapter adapter;
    /**
     * Intrinsic size of the default icon, captured while either value is still 0.
     */
    public int cachedIconHeight;
    public int cachedIconWidth;
    /**
     * Only when this equals 2 do skipped rows show the tinted difficulty circle.
     */
    public int mode;
    /**
     * Its status gives the unit label shown in every row and passed to UnitToggleClickListener.
     */
    public PurchaseRecord exercise;
    /**
     * Holder last bound at each position, so onSwipeItemStarted can clear focus in every bound row.
     */
    public ArrayList<ExerciseRowHolder> holders;
    /**
     * Deserialized from profile.dat in the constructor; stays null if the file cannot be read.
     */
    public Map<String, Object> profile;
    /**
     * Weight step read from the profile, default 5; 5 and 1 show whole numbers, any other value
     * one decimal.
     */
    public float increment;

    /**
     * Caches one row's views. defaultIcon keeps the layout's original drawable, so a non-skipped
     * set can restore it after a skipped set on a recycled row replaced it with the check image.
     */
    public class ExerciseRowHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder {
        public ImageView icon;
        public Drawable defaultIcon;
        public TextView count;
        public TextView unitText;
        public EditText repsEdit;
        public EditText weightEdit;
        public View difficultyCircle;
        public View countStack;
        public View optionView1;
        public View optionView2;
        public View optionView3;
        public View swipeableContainer;

        public ExerciseRowHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.exercise_icon);
            defaultIcon = icon.getDrawable();
            count = itemView.findViewById(R.id.exercise_count);
            weightEdit = itemView.findViewById(R.id.weight_edit_text);
            repsEdit = itemView.findViewById(R.id.reps_edit_text);
            difficultyCircle = itemView.findViewById(R.id.difficulty_circle);
            unitText = itemView.findViewById(R.id.unit_text);
            countStack = itemView.findViewById(R.id.count_stack);
            // The container the swipe library moves; the option views sit behind it and show as it
            // slides.
            swipeableContainer = itemView.findViewById(R.id.exercise_set_swipeable_container);
            optionView1 = itemView.findViewById(R.id.option_view_1);
            optionView2 = itemView.findViewById(R.id.option_view_2);
            optionView3 = itemView.findViewById(R.id.option_view_3);
        }

        @NonNull
        @Override
        public View getSwipeableContainerView() {
            return swipeableContainer;
        }

        /**
         * value is the slide amount as a fraction of the row width: negative when sliding left,
         * positive when sliding right, and 0 changes nothing here.
         */
        @Override
        public void onSlideAmountUpdated(float value, float maxSwipeValue, boolean swiping) {
            float drawerRatio = (float) 0.4;
            // drawerWidth is 20% of itemView's width, e.g. 1000 gives 200, so dw is 200.
            float drawerWidth = (itemView.getWidth() * drawerRatio) / 2;

            if (value < 0) {
                int dw = (int) (drawerWidth + 0.5F);
                // Normalizes a left slide to 0..1 against the 0.4 limit: -0.2 gives 0.2 / 0.4 =
                // 0.5, and anything beyond -0.4 clamps to 1.
                value = Math.max(0, Math.min(drawerRatio, -value)) / drawerRatio;
                // Swiping left shows the first two options and hides the third.
                optionView1.setVisibility(View.VISIBLE);
                optionView2.setVisibility(View.VISIBLE);
                optionView3.setVisibility(View.INVISIBLE);
                // Widths are set only while the view still measures 0, so later slides reuse the
                // first sizing.
                if (optionView1.getWidth() == 0) {
                    setViewWidth(optionView1, dw);
                    setViewWidth(optionView2, dw);
                }

                // With dw 200 and value 0.5 the offset is 100, putting optionView1 at -200 + 200 =
                // 0 and optionView2 at -100 + 200 = 100; at full slide (offset 200) they sit at
                // -200 and 0.
                float offset = value * drawerWidth;
                optionView1.setTranslationX(-(int)(2.0f * offset + 0.5f) + dw);
                optionView2.setTranslationX(-(int)(offset * 1.0f + 0.5f) + dw);
            } else if(value > 0){
                int dw = (int) (drawerWidth + 0.5F);
                // Right slides normalize against half the ratio, 0.2, the same as the right-swipe
                // limit set in onBindViewHolder; for example, 0.1 gives 0.5.
                value = Math.max(0, Math.min(drawerRatio / 2, value)) / (drawerRatio / 2);

                optionView3.setVisibility(View.VISIBLE);
                optionView1.setVisibility(View.INVISIBLE);
                optionView2.setVisibility(View.INVISIBLE);

                if(optionView3.getWidth() == 0) {
                    setViewWidth(optionView3, dw);
                }

                optionView3.setTranslationX((int) TextHelpers.multiplyAddFloat(value, drawerWidth, 1.0f, 0.5f) - dw);
            }
        }

        /**
         * Changes only the width in the view's existing layout params, so getLayoutParams must not
         * return null.
         */
        public final void setViewWidth(View view, int dw) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = dw;
            view.setLayoutParams(params);
        }
    }


    /**
     * The given list is stored, not copied, so the swipe actions and RemoveSetClickListener change
     * the caller's list directly.
     */
    public ExerciseSetAdapter(Context context, List data, int mode, PurchaseRecord exercise, PostWorkoutExerciseView view ){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.sets = data;
        this.mode = mode;
        adapter = this;
        this.exercise = exercise;
        this.holders = new ArrayList<>();
        // getItemId returns each set's setId, and RecyclerView expects stable ids to be unique
        // within the list.
        setHasStableIds(true);
        // Default increment, replaced by the one stored in the profile if it can be read.
        increment = 5;
        try {
            // Reads profile.dat from the files directory of the context returned by
            // Parse.getApplicationContext().
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
            ObjectInputStream is = new ObjectInputStream(fis);
            //noinspection unchecked
            profile = (Map<String, Object>) is.readObject();
            // The stored value is turned into a string and its comma replaced by a point, so "2,5"
            // parses as 2.5.
            increment = Float.parseFloat(profile.get("Increment").toString().replace(',', '.'));
        } catch (ClassNotFoundException | IOException | ClassCastException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ExerciseRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_exercise_view_list_row, parent, false);
        return new ExerciseRowHolder(view);

    }

    /**
     * Recycled holders keep old state, so every bind nulls the texts and replaces each listener
     * before applying the current set.
     */
    @Override
    public void onBindViewHolder(@NonNull ExerciseRowHolder holder, int position) {
        final ExerciseSet set = sets.get(position);
        float drawerRatio = (float) 0.4;
        float swipeToWarmupRatio = (float) 0.2;
        // Left swipes may reach 0.4 of the width and right swipes 0.2, the limits
        // onSlideAmountUpdated clamps to.
        holder.setMaxLeftSwipeAmount(-drawerRatio);
        // The slide amount is -0.4 for a warmup set, 0.4 for a failed one (warmup wins when both are set), else
        // 0.
        holder.setSwipeItemHorizontalSlideAmount((set.warmup || set.failed) ? (set.warmup ? -drawerRatio : drawerRatio) : 0);
        holder.setMaxRightSwipeAmount(swipeToWarmupRatio);
        final double value = set.volume;
        final String unit = exercise.status.toString();

        holder.unitText.setText(unit.toUpperCase());
        // Row numbers count from 1, so position 0 shows "1".
        holder.count.setText(Integer.toString(position + 1));

        // A skipped set shows its weight as real text, any other set only as a hint. For example,
        // volume 102.5 shows "102.5" when the increment is 2.5 and "103" when it is 5, because
        // %.0f rounds half up.
        holder.weightEdit.setText(null);
        // An increment of 5 or 1 shows the weight without decimals, any other with one decimal.
        if (increment == 5 || increment == 1) {
            if (set.skipped)
                holder.weightEdit.setText(String.format("%.0f", value));
            else
                holder.weightEdit.setHint(String.format("%.0f", value));
        } else{
            if (set.skipped)
                holder.weightEdit.setText(String.format("%.1f", value));
            else
                holder.weightEdit.setHint(String.format("%.1f", value));
        }

        // The weight field is made non-focusable, and new focus, touch and selection handlers
        // replace the old ones on every bind.
        holder.weightEdit.setFocusable(false);
        holder.weightEdit.setOnFocusChangeListener(new EditTextFocusListener(this));
        holder.weightEdit.setOnTouchListener(new NoKeyboardTouchListener(this));
        holder.weightEdit.setCustomSelectionActionModeCallback(new NoSelectionCallback(this));

        // Reps follow the same rule as weight: real text for a skipped set, a hint otherwise.
        holder.repsEdit.setText(null);
        if (set.skipped)
            holder.repsEdit.setText(Integer.toString(set.targetReps));
        else
            holder.repsEdit.setHint(Integer.toString(set.targetReps));

        holder.repsEdit.setFocusable(false);
        holder.repsEdit.setOnFocusChangeListener(new EditRepsNoOpFocusListener(this));
        holder.repsEdit.setOnTouchListener(new EditRepsNoKeyboardTouchListener(this));
        holder.repsEdit.setCustomSelectionActionModeCallback(new NoSelectionCallback(this));

        // A skipped set shows a check icon instead of its number, and its count area loses its
        // click handler. In mode 2 the circle is tinted with the color
        // WorkoutUtils.difficultyColor gives for the set's sortOrder.
        if (set.skipped) {
            holder.icon.setImageResource(R.drawable.large_done_check);
            holder.count.setVisibility(View.INVISIBLE);
            holder.countStack.setOnClickListener(null);
            final int color = context.getColor(WorkoutUtils.difficultyColor(set.sortOrder));
            if (mode == 2) {
                holder.difficultyCircle.setVisibility(View.VISIBLE);
                holder.difficultyCircle.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.difficultyCircle.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.difficultyCircle.setVisibility(View.INVISIBLE);
            holder.icon.setImageDrawable(holder.defaultIcon);
            holder.count.setVisibility(View.VISIBLE);
            // The default icon's intrinsic size is captured only once, the first time a
            // non-skipped set is bound.
            if (cachedIconWidth == 0 || cachedIconHeight == 0) {
                cachedIconHeight = holder.icon.getDrawable().getIntrinsicHeight();
                cachedIconWidth = holder.icon.getDrawable().getIntrinsicWidth();
            }
            // The listener captures the position as it is at bind time.
            holder.countStack.setOnClickListener(new CountStackClickListener(this, holder, set, position));
        }

        // Option 2 removes the set, option 3 un-skips it, and option 1 receives the current unit
        // string.
        holder.optionView2.setOnClickListener(new RemoveSetClickListener(this, set));
        holder.optionView3.setOnClickListener(new ResetSetClickListener(this, set, holder));
        holder.optionView1.setOnClickListener(new UnitToggleClickListener(this, unit));

        // Replaces the recorded holder if the position is already covered, otherwise appends it.
        // Binding out of order breaks the match: binding position 3 into an empty list stores that
        // holder at index 0.
        if(holders.size() > position) {
            holders.set(position, holder);
        } else {
            holders.add(holder);
        }
    }

    /**
     * State 0 hides all three option views and any other state shows them; onSlideAmountUpdated
     * then decides which of them stay visible.
     */
    @Override
    public void onSetSwipeBackground(@NonNull ExerciseRowHolder holder, int position, int swipeActionState) {
        if (swipeActionState == 0) {
            holder.optionView2.setVisibility(View.GONE);
            holder.optionView1.setVisibility(View.GONE);
            holder.optionView3.setVisibility(View.GONE);
        } else {
            holder.optionView2.setVisibility(View.VISIBLE);
            holder.optionView1.setVisibility(View.VISIBLE);
            holder.optionView3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports reaction type 0 for every row, state and direction.
     */
    @Override
    public int onGetSwipeReactionType(@NonNull ExerciseRowHolder holder, int position, int actionState, int direction) {
        return 0;
    }

    /**
     * On result 4 a plain set becomes failed, and on result 2 it becomes warmup. A set that is
     * already warmup or failed is reset by either result, and any other result also resets. For
     * example, a failed set swiped with result 2 ends up plain, not warmup.
     */
    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(@NonNull ExerciseRowHolder holder, int position, int result) {
        switch (result) {
            case 4:
                return (sets.get(position).warmup|| sets.get(position).failed) ? new ResetSwipeAction(this, position) : new WeightSwipeAction(this, position);
            case 2:
                return (sets.get(position).warmup|| sets.get(position).failed) ? new ResetSwipeAction(this, position) : new DoneSwipeAction(this, position);
        }

        return new ResetSwipeAction(this, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (sets == null) ? 0 : sets.size();
    }

    @Override
    public long getItemId(int position) {
        return sets.get(position).setId;
    }

    /**
     * Clears focus in every recorded holder, which can include holders since reused for other
     * positions, then rebinds all rows.
     */
    @Override
    public void onSwipeItemStarted(@NonNull ExerciseRowHolder holder, int position) {
        // Clear focus from all text fields before the swipe starts.
        for(ExerciseRowHolder h : holders){
            h.weightEdit.clearFocus();
            h.repsEdit.clearFocus();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears warmup and failed; position is captured at creation and must still index the same set
     * when onPerformAction runs.
     */
    public class ResetSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault {
        public int position;
        public ExerciseSetAdapter adapter;
        public ResetSwipeAction(ExerciseSetAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
        @Override
        public void onPerformAction() {
            adapter.sets.get(position).warmup = false;
            adapter.sets.get(position).failed = false;
            // With both flags cleared, the rebind sets the row's slide amount back to 0.
            adapter.notifyItemChanged(position);
        }
    }


    /**
     * Marks the set warmup and clears failed, so the rebound row rests at slide -0.4 with the
     * left-side options showing.
     */
    public class DoneSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public int position;
        public ExerciseSetAdapter adapter;
        public DoneSwipeAction(ExerciseSetAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            adapter.sets.get(position).warmup = true;
            adapter.sets.get(position).failed = false;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Marks the set failed and clears warmup, so the rebound row rests at slide 0.4 with the
     * right-side option showing.
     */
    public class WeightSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public int position;
        public ExerciseSetAdapter adapter;
        public WeightSwipeAction(ExerciseSetAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            adapter.sets.get(position).failed = true;
            adapter.sets.get(position).warmup = false;
            adapter.notifyItemChanged(position);
        }
    }

}
