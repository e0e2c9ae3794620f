/*
 * Binds a workout's list of ExerciseSet rows to a swipeable RecyclerView, showing each set's
 * number, weight, reps and rest times and letting a swipe mark a set failed or warmup. The
 * constructor fixes the weight rounding once from the saved Increment setting, and
 * onBindViewHolder then reads each set's flags to choose between text and hint, the icon and the
 * resting swipe position. The swipe callbacks return FailAction, SucceedAction or
 * ResetStateAction, which change the set's flags and rebind that row. WorksetViewHolder positions
 * the three option views behind the row as it slides.
 */
package app.workout.edit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.Parse;
import com.weldedor.sheikogold.PostWorkoutExerciseView;
import com.weldedor.sheikogold.R;

import app.ui.helpers.TextHelpers;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.ui.ExerciseStatsAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter to bridge between views and workout exercise set data
 */
public class WorksetAdapter extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter {

    public LayoutInflater inflater;
    public Context context;
    public List<ExerciseSet> sets;
    /**
     * Only the value 2 shows the tinted difficulty circle on a skipped set.
     */
    public int layoutMode;
    /**
     * Holders by the position they were last bound at; onSwipeItemStarted walks this list to clear
     * focus.
     */
    public ArrayList<WorksetViewHolder> holders;
    public WorksetAdapter self;
    public PurchaseRecord workout;

    /**
     * Intrinsic icon size, captured from the first unskipped row that is bound; 0 means it has not
     * been measured yet.
     */
    public int iconWidth;
    public int iconHeight;

    /**
     * Weight step from the saved settings, 5 by default; here it only chooses between whole-number
     * and one-decimal weight text.
     */
    public float increment;

    /**
     * The whole map read from profile.dat; it stays null when the file cannot be opened or read.
     */
    public Map<String,Object> settings;

    public WorksetAdapter(
        Context context, List<ExerciseSet> sets, int layout, PurchaseRecord workout, ExerciseStatsAdapter statsAdapter, PostWorkoutExerciseView parent
    ) {
        self = this;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.sets = sets;
        layoutMode = layout;
        this.workout = workout;
        holders = new ArrayList<>();

        // getItemId returns setId, so two sets sharing a setId would be treated as one item.
        setHasStableIds(true);

        increment = 5;

        // Reads the serialized settings map from profile.dat in the app files directory. Only IO,
        // class-not-found and class-cast failures are caught, each leaving increment at 5; a
        // missing Increment key or an unparsable number is not caught here.
        try {
            FileInputStream file = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
            ObjectInputStream fin = new ObjectInputStream(file);

            settings = (Map<String,Object>) fin.readObject();
            // Commas become dots so a value written as "2,5" parses as 2.5.
            String strIncrement = settings.get("Increment").toString().replace(',', '.');
            increment = Float.parseFloat(strIncrement);
        } catch (ClassNotFoundException | IOException | ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final WorksetViewHolder holder = (WorksetViewHolder) viewHolder;

        // Initial swipe amount: a failed set rests on the left, a warmup set on the right
        ExerciseSet set = sets.get(position);
        // failed is checked before warmup, so a set with both flags rests at -0.4.
        float slide = set.failed ? -0.4f : (set.warmup ? 0.4f : 0.0f);
        // These match the limits clamped in onSlideAmountUpdated(): 0.4 for a left swipe and 0.2 for a right swipe.
        holder.setMaxLeftSwipeAmount(-0.4f);
        holder.setMaxRightSwipeAmount(0.2f);

        holder.setSwipeItemHorizontalSlideAmount(slide);

        // Display unit label
        String status = workout.status.toString();
        // The label is workout.status in upper case; the same string goes to
        // UnitChangeClickListener below.
        holder.unitText.setText(status.toUpperCase());

        // Display set number
        holder.exerciseCount.setText(Integer.toString(position + 1));

        // Hide the lights indicator
        holder.lightsImage.setVisibility(View.INVISIBLE);

        // Display weight amounts
        if (increment == 5 || increment == 1) {
            // Whole numbers are used only when increment is exactly 5 or 1; any other step, such
            // as 2.5, gives one decimal, so a volume of 102.5 shows as "102.5". A skipped set gets
            // real text, and any other set gets empty text with the value as a hint.
            if (set.skipped) {
                holder.weightEditText.setText(String.format("%.0f", set.volume));
            } else {
                holder.weightEditText.setText("");
                holder.weightEditText.setHint(String.format("%.0f", set.volume));
            }
        } else {
            if (set.skipped) {
                holder.weightEditText.setText(String.format("%.1f", set.volume));
            } else {
                holder.weightEditText.setText("");
                holder.weightEditText.setHint(String.format("%.1f", set.volume));
            }
        }
        // The field cannot take focus; touches go to NoKeyboardTouchListener and text-selection
        // action mode goes to NoSelectionCallback, both given this adapter.
        holder.weightEditText.setFocusable(false);
        holder.weightEditText.setOnFocusChangeListener(new UnusedFocusListener(this));

        holder.weightEditText.setOnTouchListener(new NoKeyboardTouchListener(this));
        holder.weightEditText.setCustomSelectionActionModeCallback(new NoSelectionCallback(this));

        // Display reps
        if (set.skipped) {
            // Reps follow the same rule: text for a skipped set, a hint otherwise.
            holder.repsEditText.setText(Integer.toString(set.targetReps));
        } else {
            holder.repsEditText.setText("");
            holder.repsEditText.setHint(Integer.toString(set.targetReps));
        }
        holder.repsEditText.setFocusable(false);
        holder.repsEditText.setOnFocusChangeListener(new UnusedFocusListenerB(this));

        holder.repsEditText.setOnTouchListener(new NoKeyboardTouchListenerC(this));
        holder.repsEditText.setCustomSelectionActionModeCallback(new NoSelectionCallback(this));

        // Display target rest time
        long targetRest = workout.sequence;
        // Target rest is workout.sequence in seconds; the second field is the remainder mod 60, so
        // 90 gives "30", and the first comes from TextHelpers.modDivide.
        holder.restTargetText.setText(TextHelpers.newBuilderString("REST ").append(String.format("%02d:%02d",
            TextHelpers.modDivide(targetRest,3600L, 60L), targetRest % 60L)).toString()
        );

        // Display actual rest time
        long actualRest = set.extraSets;
        // extraSets shows as actual rest only when positive; 0 or a negative value leaves the
        // field blank.
        if (actualRest > 0) {
            holder.restActualText.setText(String.format("%02d:%02d",
                TextHelpers.modDivide(actualRest,3600L, 60L), actualRest % 60L)
            );
        } else {
            holder.restActualText.setText("");
        }

        if (set.skipped) {

            holder.exerciseIcon.setImageResource(R.drawable.large_done_check);

            // Hide exercise number indicator
            holder.exerciseCount.setVisibility(View.INVISIBLE);

            // The color resource is picked from the set's sortOrder; SRC_ATOP tints the circle's
            // background drawable with it.
            int difficultyColorStringId = WorkoutUtils.difficultyColor(set.sortOrder);
            int difficultyColor = context.getColor(difficultyColorStringId);

            if (layoutMode == 2) {
                holder.difficultyCircle.setVisibility(View.VISIBLE);
                holder.difficultyCircle.getBackground().setColorFilter(difficultyColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.difficultyCircle.setVisibility(View.INVISIBLE);
            }


            // The skipped and unskipped branches attach different count-stack listeners, each
            // holding this holder, set and position.
            holder.countStack.setOnClickListener(new PlaceholderClickListener(this, holder, set, position));

        } else {

            holder.exerciseCount.setVisibility(View.VISIBLE);
            holder.difficultyCircle.setVisibility(View.INVISIBLE);

            // Measured once only, so the icon view must already hold a drawable on the first
            // unskipped bind; later rows reuse the cached size.
            if (iconWidth == 0 || iconHeight == 0) {
                iconHeight = holder.exerciseIcon.getDrawable().getIntrinsicHeight();
                iconWidth = holder.exerciseIcon.getDrawable().getIntrinsicWidth();
            }
            holder.countStack.setOnClickListener(new PlaceholderClickListenerB(this, holder, set, position));

        }

        // The option listeners are reattached on every bind so they refer to the set now at this
        // position.
        holder.optionView2.setOnClickListener(new RemoveSetClickListener2(this, set));

        holder.optionView3.setOnClickListener(new ResetEditSetClickListener(this, set, holder));

        holder.optionView1.setOnClickListener(new UnitChangeClickListener(this, status));

        // Remember the holder bound at this position
        if (holders.size() <= position) {
            holders.add(holder);
        } else {
            holders.set(position, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = inflater.inflate(R.layout.fragment_exercise_view_workset_row, parent, false);
        WorksetViewHolder view = new WorksetViewHolder(v);
        return view;
    }

    @Override
    public void onSetSwipeBackground(RecyclerView.ViewHolder holder, int position, int state) {
        final WorksetViewHolder swipeHolder = (WorksetViewHolder) holder;

        // Hide the option views when no swipe background is shown
        if (state == 0) {
            // State 0 hides all three options; any other state shows all three, and
            // onSlideAmountUpdated then sets which ones stay visible.
            swipeHolder.optionView2.setVisibility(View.GONE);
            swipeHolder.optionView1.setVisibility(View.GONE);
            swipeHolder.optionView3.setVisibility(View.GONE);

        } else {
            swipeHolder.optionView2.setVisibility(View.VISIBLE);
            swipeHolder.optionView1.setVisibility(View.VISIBLE);
            swipeHolder.optionView3.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(RecyclerView.ViewHolder holder, int position, int reaction) {
        final WorksetViewHolder swipeHolder = (WorksetViewHolder) holder;
        switch (reaction) {
            case 2:
                // Result 2 marks the set failed and 4 marks it warmup; a set already in either
                // state is reset instead, so a second swipe returns it to neutral.
                if (sets.get(position).warmup || sets.get(position).failed) {
                    return new ResetStateAction(this, position);
                }
                return new FailAction(this, position);
            case 4:
                if (sets.get(position).warmup || sets.get(position).failed) {
                    return new ResetStateAction(this, position);
                }
                return new SucceedAction(this, position);
            default:
                return new ResetStateAction(this, position);
        }
    }

    @Override
    public int onGetSwipeReactionType(RecyclerView.ViewHolder holder, int position, int state, int direction) {
        final WorksetViewHolder swipeHolder = (WorksetViewHolder) holder;
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    public void onSwipeItemStarted(RecyclerView.ViewHolder viewHolder, int position) {
        // Clear input focus on all bound sets
        final WorksetViewHolder holder = (WorksetViewHolder) viewHolder;
        // Focus is cleared on every remembered holder; notifyDataSetChanged then rebinds each row,
        // which also restores each slide from its set's flags.
        for (WorksetViewHolder h: holders) {
            h.weightEditText.clearFocus();
            h.repsEditText.clearFocus();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (sets == null) {
            return 0;
        }
        return sets.size();
    }

    @Override
    public long getItemId(int index) {
        return sets.get(index).setId;
    }

    public class FailAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {

        public WorksetAdapter adapter;
        public int position;

        public FailAction(WorksetAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            // Setting failed also clears warmup, so these actions never leave both flags true; the
            // rebind moves the row to -0.4.
            adapter.sets.get(position).failed = true;
            adapter.sets.get(position).warmup = false;
            adapter.notifyItemChanged(position);
        }

    }

    /**
     * The default result lets the row slide back, and both flags are cleared so the next bind
     * rests it at 0.
     */
    public class ResetStateAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault {
        public WorksetAdapter adapter;
        public int position;

        public ResetStateAction(WorksetAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            adapter.sets.get(position).warmup = false;
            adapter.sets.get(position).failed = false;
            adapter.notifyItemChanged(position);
        }
    }

    public class SucceedAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {

        public WorksetAdapter adapter;
        public int position;

        public SucceedAction(WorksetAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            // warmup is set and failed cleared, so the next bind rests the row at 0.4.
            adapter.sets.get(position).warmup = true;
            adapter.sets.get(position).failed = false;
            adapter.notifyItemChanged(position);
        }

    }

    // View handler and data storage
    public class WorksetViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder {

        public ImageView exerciseIcon;
        public TextView exerciseCount;
        public TextView restTargetText;
        public TextView restActualText;
        public EditText weightEditText;
        public EditText repsEditText;
        public View difficultyCircle;
        public TextView unitText;

        public View countStack;
        public View swipeableContainer;
        public View optionView1;
        public View optionView2;
        public View optionView3;
        public ImageView lightsImage;

        public WorksetViewHolder(View v) {
            super(v);
            // Views are looked up once per holder and reused on every bind.
            exerciseIcon = (ImageView) v.findViewById(R.id.exercise_icon);
            exerciseCount = (TextView) v.findViewById(R.id.exercise_count);
            restTargetText = (TextView) v.findViewById(R.id.rest_target_txt);
            restActualText = (TextView) v.findViewById(R.id.rest_actual_txt);
            weightEditText = (EditText) v.findViewById(R.id.weight_edit_text);
            repsEditText = (EditText) v.findViewById(R.id.reps_edit_text);
            difficultyCircle = v.findViewById(R.id.difficulty_circle);
            unitText = (TextView) v.findViewById(R.id.unit_text);

            countStack = v.findViewById(R.id.count_stack);

            lightsImage = (ImageView) v.findViewById(R.id.lights_img);

            swipeableContainer = v.findViewById(R.id.exercise_set_swipeable_container);
            optionView1 = v.findViewById(R.id.option_view_1);
            optionView2 = v.findViewById(R.id.option_view_2);
            optionView3 = v.findViewById(R.id.option_view_3);
        }

        @Override
        public View getSwipeableContainerView() {
            return swipeableContainer;
        }

        /**
         * Reassigning the changed layout params makes the view lay out again with the new width.
         */
        public final void setViewWidth(View v, int width) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            v.setLayoutParams(params);
        }

        @Override
        public void onSlideAmountUpdated(float x, float y, boolean isCurrentlyActive) {

            View left = optionView1;
            View center = optionView2;
            View right = optionView3;

            // Left swipe: show the first two option views
            if (x < 0) {
                // Each option view gets 20% of itemView's width, so a 1000 px width gives 200 px.
                float leftWidth = itemView.getWidth() * 0.4f / 2;
                // Rounds to the nearest pixel: 200.4 becomes 200 and 200.6 becomes 201.
                int leftMargin = (int) (leftWidth + 0.5f);

                // alpha runs from 0 to 1 as x goes from 0 to -0.4; for x = -0.2 it is 0.5.
                float alpha = Math.max(0.0f, Math.min(0.4f, -x)) / 0.4f;

                left.setVisibility(View.VISIBLE);
                center.setVisibility(View.VISIBLE);
                right.setVisibility(View.INVISIBLE);

                // Widths are set only while the view has no width yet, i.e. before its first
                // layout.
                if (left.getWidth() == 0) {
                    setViewWidth(left, leftMargin);
                    setViewWidth(center, leftMargin);
                }

                // For a 1000 px row, leftWidth is 200: at alpha 0.5 left sits at -200 + 200 = 0
                // and center at -100 + 200 = 100; at alpha 1 left reaches -200 and center 0.
                left.setTranslationX(-(int) (leftWidth * alpha * 2.f + 0.5f) + leftMargin);
                center.setTranslationX(-(int) (leftWidth * alpha * 1.f + 0.5f) + leftMargin);

            // Right swipe: show the third option view
            } else if (x > 0) {
                float rightWidth = itemView.getWidth() * 0.4f / 2;
                int rightMargin = (int) (rightWidth + 0.5f);

                // The right side saturates earlier, with alpha reaching 1 at x = 0.2, the
                // right-swipe limit set in bind.
                float alpha = Math.max(0.0f, Math.min(0.2f, x)) / 0.2f;

                right.setVisibility(View.VISIBLE);
                left.setVisibility(View.INVISIBLE);
                center.setVisibility(View.INVISIBLE);

                if (right.getWidth() == 0) {
                    setViewWidth(right, rightMargin);
                }

                // The translation is TextHelpers.multiplyAddFloat of alpha and rightWidth, cast to
                // int, minus rightMargin.
                right.setTranslationX((int) TextHelpers.multiplyAddFloat(alpha, rightWidth, 1.f, .5f) - rightMargin);
            }
        }


    }
}
