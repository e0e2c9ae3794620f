/*
 * Binds PurchaseRecord rows into swipeable RecyclerView rows that show a name, a usage line and a
 * colored rating circle. The constructor first overwrites rows with the session record of any
 * logged ExerciseSet that has the same exercise name, then loads a name-keyed stats map from
 * awl.dat for the "Avg" text. onSwipeItem turns a finished swipe into PreferAction, AvoidAction or
 * ClearAction; these set the completed and skipped flags and call notifyItemChanged, so the next
 * onBindViewHolder restores the matching slide position. While a row slides, the view holder's
 * onSlideAmountUpdated lays out three option buttons behind it.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.Parse;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.workout.TrainingPhase;
import app.workout.WorkoutEntry;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row adapter for the exercise list, with swipe handling through the SwipeableItemAdapter interface methods onSetSwipeBackground, onSwipeItem, onGetSwipeReactionType
 * and onSwipeItemStarted.
 */
public class ReadinessScreen extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter {

    // Fraction of the row width that the swipe options take up
    private static final float landingPadPercent = 0.6f;

    /**
     * The caller's list itself, so the replacements made in the constructor change the caller's
     * list too.
     */
    public List<PurchaseRecord> exercises;
    /**
     * Keyed by exercise name, and each value is cast to WorkoutEntry at bind time; the map is
     * empty when awl.dat is missing or can't be read.
     */
    public Map<String, Object> savedStats;
    public final Context context;
    public LayoutInflater inflater;
    public ExerciseActiveListFragment listener;
    /**
     * Only "Squat", "Bench" and "Deadlift" get the preferred toggle and the rating circle color;
     * any other value gets the "Currently in use" text.
     */
    public String liftType;

    public ReadinessScreen(Context context, List<PurchaseRecord> userExercises, String lt, ExerciseActiveListFragment listener) {
        inflater = LayoutInflater.from(context);
        exercises = userExercises;
        this.context = context;
        liftType = lt;
        this.listener = listener;

        // Stable ids make RecyclerView depend on getItemId, which returns recordId, so each row's
        // recordId has to be unique.
        this.setHasStableIds(true);

        // Names are kept in the same order as exercises, so indexOf gives the row position; with
        // duplicate names only the first such row is ever replaced.
        ArrayList<String> seenExerciseNames = new ArrayList<>();
        for(PurchaseRecord record: exercises) {
            seenExerciseNames.add(record.exerciseName);
        }
        ArrayList<PurchaseRecord> historyInfo = new ArrayList<>();
        ArrayList<ExerciseSet> history = (ArrayList<ExerciseSet>) (ArrayList) MainActivity.appComponent.getExerciseSets();
        // A later log with the same exercise name overwrites an earlier replacement, so the last
        // matching entry in the history wins.
        for(ExerciseSet log: history) {
            PurchaseRecord tRecord = log.session;
            String exerciseName = tRecord.exerciseName;
            if(seenExerciseNames.contains(exerciseName)) {
                int index = seenExerciseNames.indexOf(exerciseName);
                exercises.set(index, tRecord);
            }
        }
        // A missing file, a bad stream or a wrong type is only printed, which leaves savedStats
        // null; the check below handles that case.
        try {
            FileInputStream savedExerciseChoices =
                    new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/" + "awl.dat");
            ObjectInputStream iStr = new ObjectInputStream(savedExerciseChoices);
            savedStats = (Map<String, Object>) iStr.readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e){
            e.printStackTrace();
        }

        // Ensures savedStats is never null, so onBindViewHolder can call get without its own
        // check.
        if (savedStats == null) {
            savedStats = new HashMap<>();
        }
    }


    /**
     * Because holders are recycled, every branch sets again each view property it touches (circle
     * size, toggle state, text, listeners) instead of relying on what an earlier bind left.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExerciseViewHolder localHolderVar = (ExerciseViewHolder) holder;
        PurchaseRecord rowData = exercises.get(position);

        // GPP rows collapse the circle to 0×0 so it takes no space; other rows get back the size
        // captured when the holder was created, which undoes an earlier GPP bind.
        if (rowData.unit == TrainingPhase.GPP) {
            localHolderVar.difficultyCircle.setVisibility(View.INVISIBLE);
            localHolderVar.difficultyCircle.getLayoutParams().height = 0;
            localHolderVar.difficultyCircle.getLayoutParams().width = 0;
        } else {
            localHolderVar.difficultyCircle.getLayoutParams().height = localHolderVar.circleHeight;
            localHolderVar.difficultyCircle.getLayoutParams().width = localHolderVar.circleWidth;
        }

        localHolderVar.descriptionView.setText(rowData.exerciseName);
        WorkoutEntry stats = null;
        float ratio = 0;
        // ratio stays 0 when no stats exist for the name, which picks the text branches without
        // "Avg"; with weight 200 and reps 5, ratio is 40 and the text starts "Avg = 40" followed
        // by the lowercased status.
        if (savedStats.get(rowData.exerciseName) != null) {
            stats =
                    (WorkoutEntry) savedStats.get(rowData.exerciseName);
            ratio = stats.weight / stats.reps;
        }

        // A left slide can reach 60% of the row width, the same share that onSlideAmountUpdated
        // splits among the three options; a right slide is limited to 30%.
        localHolderVar.setMaxLeftSwipeAmount(-0.6f);
        localHolderVar.setMaxRightSwipeAmount(0.3f);
        // Restores the slide position from the flags: completed rows stay open at -0.6, skipped
        // rows at +0.6, and all other rows are closed.
        if (rowData.completed || rowData.skipped) {
            if (rowData.completed)
                localHolderVar.setSwipeItemHorizontalSlideAmount(-0.6f);
            else
                localHolderVar.setSwipeItemHorizontalSlideAmount(landingPadPercent);
        } else
            localHolderVar.setSwipeItemHorizontalSlideAmount(0);


        // Lifts other than the three main ones hide the toggle, and their text always ends with "
        // | Currently in use".
        if (!(liftType.equals("Squat") || liftType.equals("Bench") || liftType.equals("Deadlift"))) {
            if (ratio > 0) {
                localHolderVar.preferredToggle.setVisibility(View.GONE);
                localHolderVar.frequencyText.setText(new StringBuilder("Avg = ")
                        .append((int) ratio)
                        .append(rowData.status.toString().toLowerCase()).append(" | Currently in use").toString());
            } else {
                localHolderVar.preferredToggle.setVisibility(View.GONE);
                localHolderVar.frequencyText.setText("Currently in use");
            }
        } else {
            // archived sets both the toggle's checked state and the label, "Used more frequently"
            // or "Used occasionally".
            if (rowData.archived) {
                if (ratio > 0) {
                    localHolderVar.preferredToggle.setChecked(true);
                    localHolderVar.frequencyText.setText(new StringBuilder("Avg = ")
                            .append((int) ratio)
                            .append(rowData.status.toString().toLowerCase()).append(" | Used more frequently").toString());
                } else {
                    localHolderVar.preferredToggle.setChecked(true);
                    localHolderVar.frequencyText.setText("Used more frequently");
                }
            } else {
                if (ratio > 0) {
                    localHolderVar.preferredToggle.setChecked(false);
                    localHolderVar.frequencyText.setText(new StringBuilder("Avg = ")
                            .append((int) ratio)
                            .append(rowData.status.toString().toLowerCase()).append(" | Used occasionally").toString());
                } else {
                    localHolderVar.preferredToggle.setChecked(false);
                    localHolderVar.frequencyText.setText("Used occasionally");
                }
            }
            // A one-element array lets both listeners built here share one flag they can change;
            // it starts false again on every bind.
            final boolean[] listenerTouched = {false};
            localHolderVar.preferredToggle.setOnTouchListener(new TouchFlagListener2(this, listenerTouched));

            localHolderVar.preferredToggle.setOnCheckedChangeListener(new ExerciseCheckListener(this, listenerTouched, rowData));


            // orderIndex 1 through 5 picks a color from red (1) to green (5) and shows the circle;
            // outside that range the filter color is 0 and the visibility is not changed here.
            if (rowData.orderIndex > 0 && rowData.orderIndex < 6) {
                boolean useLongName = WorkoutUtils.enabled;
                int levelRef;
                // default shares the code for case 5, so levelRef is always assigned, which Java
                // requires before it is used.
                switch (rowData.orderIndex) {
                    default:
                    case 5:
                        levelRef = R.color.rating_green;
                        break;
                    case 4:
                        levelRef = R.color.rating_lightgreen;
                        break;
                    case 3:
                        levelRef = R.color.difficulty_yellow;
                        break;
                    case 2:
                        levelRef = R.color.difficulty_orange;
                        break;
                    case 1:
                        levelRef = R.color.difficulty_red;
                        break;
                }
                int color = ContextCompat.getColor(localHolderVar.difficultyCircle.getContext(), levelRef);
                localHolderVar.difficultyCircle.setVisibility(View.VISIBLE);
                localHolderVar.difficultyCircle.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else
                localHolderVar.difficultyCircle.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        }


        // New listeners bound to the current rowData are set on each bind, so a recycled holder
        // never acts on the record it showed before.
        localHolderVar.editOption.setOnClickListener(new StartExerciseClickListener(this, rowData));
        localHolderVar.removeOption.setOnClickListener(new ExerciseDeactivateClickListener(this, rowData));

        localHolderVar.resetOption.setOnClickListener(new ResetRatingClickListener(this, rowData));

        localHolderVar.swipeContainer.setOnClickListener(new ReadinessItemClickListener(this, rowData));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = inflater.inflate(R.layout.fragment_exercise_active_list_row, parent, false);
        return new ExerciseViewHolder(itemView, true);
    }


    @Override
    public void onSetSwipeBackground(RecyclerView.ViewHolder holder, int fromPosition, int toPosition) {
        ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
    }

    /**
     * Result 2 on an untouched row marks it completed through PreferAction, and result 4 marks it
     * skipped through AvoidAction; on a row already completed or skipped, either result, like any
     * other result code, clears both flags through ClearAction.
     */
    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(RecyclerView.ViewHolder holder, int position, int result) {
        ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
        switch (result) {
            case 2:
                return !exercises.get(position).completed && !exercises.get(position).skipped ? new PreferAction(this, position) : new ClearAction(this, position);
            case 4:
                return !exercises.get(position).completed && !exercises.get(position).skipped ? new AvoidAction(this, position) : new ClearAction(this, position);
            default:
                return new ClearAction(this, position);
        }
    }

    /**
     * Leaves the row slid in the swiped direction and marks the record completed;
     * notifyItemChanged rebinds the row so its slide amount matches the new flag.
     */
    public class PreferAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public ReadinessScreen owner;
        public int position;
        public PreferAction(ReadinessScreen owner, int position) {
            this.owner = owner;
            this.position = position;
        }
        @Override
        public void onPerformAction() {
            owner.exercises.get(position).completed = true;
            owner.exercises.get(position).skipped = false;
            owner.notifyItemChanged(position);
        }
    }

    /**
     * Uses the library's default result, which returns the row to its rest position, and resets
     * both flags so the next bind uses a slide amount of 0.
     */
    public class ClearAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault {
        public ReadinessScreen owner;
        public int position;
        public ClearAction(ReadinessScreen owner, int position) {
            this.owner = owner;
            this.position = position;
        }
        @Override
        public void onPerformAction() {
            owner.exercises.get(position).completed = false;
            owner.exercises.get(position).skipped = false;
            owner.notifyItemChanged(position);
        }
    }

    /**
     * The opposite of PreferAction: it sets skipped, clears completed and rebinds the row, which
     * then rests at +0.6.
     */
    public class AvoidAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public ReadinessScreen owner;
        public int position;
        public AvoidAction(ReadinessScreen owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            owner.exercises.get(position).skipped = true;
            owner.exercises.get(position).completed = false;
            owner.notifyItemChanged(position);
        }
    }


    /**
     * Every row gets reaction type 2, whatever its position or state.
     */
    @Override
    public int onGetSwipeReactionType(RecyclerView.ViewHolder holder, int fromPosition, int toPosition, int flags) {
        ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
        return 2;
    }

    /**
     * Rebinds every row as soon as a swipe begins, which resets each row's slide amount from its
     * flags.
     */
    @Override
    public void onSwipeItemStarted(RecyclerView.ViewHolder holder, int fromPosition) {
        ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views; the circle's width and height are captured from the inflated layout
     * so that a GPP collapse can later be undone.
     */
    public static class ExerciseViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder {
        public TextView descriptionView;
        public SwitchCompat preferredToggle;
        public TextView frequencyText;
        public View swipeContainer;
        public View editOption;
        public View removeOption;
        public View resetOption;
        public View difficultyCircle;
        private final int circleWidth;
        private final int circleHeight;

        public ExerciseViewHolder(View itemView, boolean nah) {
            super(itemView);
            difficultyCircle = itemView.findViewById(R.id.difficulty_circle);
            circleWidth = difficultyCircle.getLayoutParams().width;
            circleHeight = difficultyCircle.getLayoutParams().height;

            descriptionView = itemView.findViewById(R.id.description);
            swipeContainer = itemView.findViewById(R.id.exercise_search_swipeable_container);
            preferredToggle = itemView.findViewById(R.id.toggle_preferred);
            frequencyText = itemView.findViewById(R.id.freq_txt);

            resetOption = itemView.findViewById(R.id.exercise_reset_option);
            editOption = itemView.findViewById(R.id.exercise_edit_option);
            removeOption = itemView.findViewById(R.id.exercise_remove_option);
        }

        /**
         * a0 is the width of one option, a third of the 60% pad, and b is the open fraction from 0
         * to 1, taken only from a leftward offset. With a width of 900, a0 = 180; at an offset of
         * -0.3, b = 0.5, so reset moves to 90, remove to 0 and edit to -90; fully open, they sit
         * at 0, -180 and -360.
         */
        @Override
        public void onSlideAmountUpdated(float offset, float offsetDirection, boolean isSwiping) {
            float a0 = itemView.getWidth()*landingPadPercent / 3;
            int amount = (int) (a0 + 0.5f);
            float b = Math.max(0, Math.min(landingPadPercent, -offset)) / landingPadPercent;
            resetOption.setVisibility(View.VISIBLE);
            editOption.setVisibility(View.VISIBLE);
            removeOption.setVisibility(View.VISIBLE);

            // The widths are set only while resetOption still has zero width, which is its first
            // layout, so later slide updates don't request a new layout.
            if (resetOption.getWidth() == 0) {
                setViewWidth(resetOption, amount);
                setViewWidth(editOption, amount);
                setViewWidth(removeOption, amount);
            }


            resetOption.setTranslationX(-(int) (1*(b*a0) + 0.5f) + amount);
            removeOption.setTranslationX(-(int) (2*(b*a0) + 0.5f) + amount);
            editOption.setTranslationX(-(int) (3*(b*a0) + 0.5f) + amount);
        }


        /**
         * The params are set again, not only changed in place, so the view lays itself out with
         * the new width.
         */
        public final void setViewWidth(View view, int width) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            view.setLayoutParams(lp);
        }

        /**
         * This is the view the swipe library moves; the option buttons outside it stay in place
         * and show through as it slides.
         */
        @Override
        public View getSwipeableContainerView() {
            return swipeContainer;
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (exercises == null) ? 0 : exercises.size();
    }

    @Override
    public long getItemId(int position) {
        return exercises.get(position).recordId;
    }

}
