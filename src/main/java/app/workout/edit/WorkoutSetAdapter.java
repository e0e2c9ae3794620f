/*
 * Displays the sets of one exercise as editable RecyclerView rows and adjusts the exercise's
 * remaining sets after a set is rated. The constructor loads two serialized maps from the app's
 * files directory and the last entry of the daily log list; these later gate the progression
 * rules. onBindViewHolder binds each ExerciseSet into a WorkSetViewHolder and writes typed weight
 * and reps back into the model when a field loses focus. A tap on an unsaved row goes to
 * saveSetInput, which records the values and opens RateDifficultyFragment with this adapter.
 * applyProgression takes a rated set, rewrites or appends sets in exercise.getWarmupSets() and
 * then pushes a RestFragment, while swipes set or clear each set's failed and warmup flags through
 * three result action classes.
 */
package app.workout.edit;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.Parse;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.ExerciseViewFragment;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.helpers.TextHelpers;
import app.workout.Screen;
import app.workout.TrainingPhase;
import app.workout.WorkoutUtils;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.ui.DelegatingClickListener;
import app.workout.ui.ExerciseKeyboardController;
import app.workout.ui.ExerciseStatsAdapter;
import app.workout.ui.RateDifficultyFragment;
import app.workout.ui.RestFragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Adapter and swipe handler in one object: the swipe library calls onGetSwipeReactionType,
 * onSwipeItemStarted, onSetSwipeBackground and onSwipeItem here, and the returned action objects
 * change the set's flags and rebind the affected row.
 */
public class WorkoutSetAdapter extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter {

    /**
     * Set by saveSetInput when the saved weight parses below 1 (for example 0.5), and handed to
     * the RestFragment created at the end of applyProgression.
     */
    public boolean weightBelowOne;
    /**
     * Holds the Handler created for the delayed bonus dialog in applyProgression; null until that
     * dialog has been scheduled once.
     */
    public Handler handler;

    /**
     * Rows shown by this adapter; a row's position equals its list index, and getItemCount reports
     * 0 when the list is null.
     */
    public List<ExerciseSet> sets;
    public LayoutInflater inflater;

    /**
     * Only the value 2 shows the rating-coloured difficulty circle on saved rows; every other mode
     * hides it.
     */
    public int workoutMode;
    public ExerciseStatsAdapter host;
    /**
     * Always this instance; saveSetInput hands it to RateDifficultyFragment.
     */
    public WorkoutSetAdapter adapter;
    /**
     * Asked to scroll to the top whenever a field loses focus or a set is saved, and supplies the
     * label shown as the next-set text in RestFragment.
     */
    public ExerciseViewFragment fragment;

    public Context context;

    /**
     * The exercise being edited: its sequence is the target rest in seconds, its category, details
     * and name choose the load factor, its notes choose the rep range, and its warmup set list is
     * what applyProgression rewrites or extends.
     */
    public PurchaseRecord exercise;

    /**
     * Holders indexed by bound position; onSwipeItemStarted and saveSetInput walk this list to
     * clear focus in every row.
     */
    public ArrayList<WorkSetViewHolder> holders;
    /**
     * Replaced by each onCreateViewHolder call, so the focus listeners, which read this field when
     * they fire, always talk to the most recently created controller.
     */
    public ExerciseKeyboardController keyboard;

    /**
     * Running sum of weight times reps over every saveSetInput call; saving 100 for 5 reps adds
     * 500. This adapter never resets it.
     */
    public float totalVolume = 0f;

    /**
     * Map read from LightOnlyList.dat and keyed by exercise name; stays null if the file cannot be
     * read.
     */
    public Map<String, Object> lightSettings;
    /**
     * False only when lightSettings maps this exercise's name to "light"; a missing or unreadable
     * file leaves it true. When false, rows show the red light and applyProgression clears its
     * flag-driven rules.
     */
    public boolean lightsEnabled;
    /**
     * Weight step for every rounding in applyProgression: a weight w becomes round(w / increment)
     * * increment, so 102 with step 5 becomes 100. It also picks the display format in
     * onBindViewHolder.
     */
    public float increment;
    /**
     * Profile map read from profile.dat; applyProgression reads its PushPullLegs, Powerbuilding
     * and Cutting entries.
     */
    public Map<String, Object> autoMap;

    /**
     * Profile Period value; 3 switches off the bonus dialog and the first two progression
     * branches.
     */
    public int period;
    /**
     * greenLightFlag must equal "true" for the bonus dialog to be scheduled; units is compared,
     * ignoring case, with each row's unit label.
     */
    public String greenLightFlag, units;
    /**
     * Today's squat, bench and deadlift counts from the last daily log; a count of 5 for the
     * matching competition lift sets competitionFlag4 in applyProgression.
     */
    public int lastSquatCount, lastBenchCount, lastDeadliftCount;

    /**
     * Intrinsic size of the row icon drawable, captured on the first bind of an unsaved row while
     * either value is still 0.
     */
    public int imageHeight, imageWidth; // in pixels

    /**
     * Stores its arguments, loads the light settings and then the profile, and finally reads the
     * last daily log. The two file reads are independent: an I/O, missing-class or cast failure in
     * the first leaves lightsEnabled true and moves on, and one in the second leaves increment at
     * 5 and any profile fields not yet reached at their defaults.
     */
    public WorkoutSetAdapter(Context context, List sets, int workoutMode, PurchaseRecord exercise, ExerciseStatsAdapter host, ExerciseViewFragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.sets = sets;
        this.workoutMode = workoutMode;
        this.adapter = this;
        this.exercise = exercise;
        this.host = host;
        this.fragment = fragment;
        holders = new ArrayList<>();
        // Stable ids come from getItemId, which returns each set's setId, so those ids must be
        // distinct across rows.
        setHasStableIds(true);

        // Default set before the file is read, so a missing LightOnlyList.dat means lights are on.
        lightsEnabled = true;
        try {
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/LightOnlyList.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            lightSettings = (Map<String, Object>) ois.readObject();
            // Only the exact string "light", taken from toString of the stored value, turns lights
            // off; any other value, or no entry for this name, leaves them on.
            if (lightSettings != null && lightSettings.containsKey(exercise.exerciseName) && lightSettings.get(exercise.exerciseName).toString().equals("light")) {
                lightsEnabled = false;
            }
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
        // Default step kept when profile.dat is missing or the read stops before the Increment
        // entry.
        increment = 5f;
        try {
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            autoMap = (Map<String, Object>) ois.readObject();

            // Commas become dots so a stored "102,5" parses as 102.5; all three 1RM entries must
            // parse before any later profile field is read.
            double squat1RM = Double.parseDouble(autoMap.get("Squat 1RM").toString().replace(',', '.'));
            double bench1RM = Double.parseDouble(autoMap.get("Bench 1RM").toString().replace(',', '.'));
            double dead1RM = Double.parseDouble(autoMap.get("Deadlift 1RM").toString().replace(',', '.'));
            // Reset to "false" here and replaced only when the GreenLight entry is a String; a
            // Boolean-typed entry leaves "false".
            greenLightFlag = "false";
            // Period is parsed as a plain integer, with no comma handling.
            period = Integer.parseInt(autoMap.get("Period").toString());
            if (autoMap.get("GreenLight") instanceof String) {
                greenLightFlag = autoMap.get("GreenLight").toString();
            }
            units = autoMap.get("Units").toString();
            // Last profile field read; an entry such as "2,5" becomes 2.5.
            increment = Float.parseFloat(autoMap.get("Increment").toString().replace(',', '.'));
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
        ArrayList<DailyLog> log = (ArrayList) WorkoutActivity.repository.getDailyLogs();
        // The last element is taken as today's log, so the repository must return a non-empty
        // list.
        DailyLog today = log.get(log.size() - 1);
        lastSquatCount = today.squat;
        lastBenchCount = today.bench;
        lastDeadliftCount = today.deadlift;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public int getItemCount() {
        return sets == null ? 0 : sets.size();
    }

    /**
     * Binds one set and attaches every row listener afresh on each bind. The lambdas capture this
     * bind's set, holder and position, so a listener that fires after the list has shifted still
     * acts on the values from its own bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        WorkSetViewHolder holder = (WorkSetViewHolder) viewHolder;

        // The set object is shared with the listeners and the keyboard, so their edits go straight
        // into the list element.
        ExerciseSet set = sets.get(position);
        // Set numbers are 1-based and written back into the model: position 0 becomes set 1.
        final int setNumber = position + 1;
        set.setNumber = setNumber;

        // Left swipes may travel up to 0.4 of the row width and right swipes up to 0.2.
        holder.setMaxLeftSwipeAmount(-0.4f);
        holder.setMaxRightSwipeAmount(0.2f);

        boolean isAbnormal = set.failed || set.warmup;
        // The resting position shows the mark: an unmarked row sits at 0, a warmup-only row at
        // 0.4, and any failed row at -0.4, since failed is tested before warmup.
        holder.setSwipeItemHorizontalSlideAmount(!isAbnormal
                ? 0f
                : !set.failed
                ? 0.2f * 2
                : -0.2f * 2);

        final String exerciseSetName = set.nameLower;
        holder.unitText.setText(exerciseSetName.toUpperCase());
        // Compared ignoring case with the profile units: a row labelled "lbs" under units "KG"
        // turns red, while "kg" under "KG" stays jet.
        if(!exerciseSetName.toUpperCase().equals(this.units.toUpperCase())) {
            holder.unitText.setTextColor(context.getColor(R.color.difficulty_red));
        } else {
            holder.unitText.setTextColor(context.getColor(R.color.jet));
        }

        holder.exerciseCount.setText(Integer.toString(setNumber));

        // Only the disabled case sets an image; when lights are on the image view is left as it
        // is.
        if(!lightsEnabled)
            holder.lightsImage.setImageResource(R.drawable.red_light);

        final double volume = set.volume;
        // Steps of exactly 5 or 1 show whole numbers; any other step shows one decimal, so 102.5
        // with step 2.5 reads "102.5".
        if (increment != 5 && increment != 1) {
            // Rows with skipped set show the value as real text; other rows show it only as a hint
            // with empty text, which saveSetInput copies in if the field is still empty on save.
            if (set.skipped) {
                holder.weightEdit.setText(String.format("%.1f", volume));
            } else {
                holder.weightEdit.setHint(String.format("%.1f", volume));
                holder.weightEdit.setText("");
            }
        } else {
            if (set.skipped) {
                holder.weightEdit.setText(String.format("%.0f", volume));
            } else {
                holder.weightEdit.setHint(String.format("%.0f", volume));
                holder.weightEdit.setText("");
            }
        }

        // On focus the row becomes the keyboard's target; on blur the typed weight is committed
        // into the set.
        holder.weightEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                for (EditText text : new EditText[]{holder.weightEdit, holder.repsEdit}) {
                    text.setCursorVisible(true);
                }
                // The keypad's SAVE and PLATES keys act on the set of the focused row.
                keyboard.strategy = holder;
                // The keyboard also receives this bind's set and position, so its keys act on the
                // row that last gained focus.
                keyboard.exercise = set;
                keyboard.position = position;
            }
            if (!hasFocus) {
                fragment.scheduleScrollToTop();
                // An empty field leaves set.volume as it was; the plate calculator reads the typed
                // weight from there.
                String weightInput = holder.weightEdit.getText().toString();
                if (weightInput.length() > 0) {
                    // Commas become dots, so "82,5" is stored as 82.5.
                    set.volume = Double.parseDouble(weightInput.replace(',', '.'));
                }
            }
        });
        // The in-app keyboard is used instead of the system one
        holder.weightEdit.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returning false lets the EditText still handle the touch, so it gains focus and
            // places the cursor while the system keyboard stays hidden.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });
        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so no copy and paste bar appears.
        holder.weightEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
        });
        // This listener is built with the controller held by keyboard at bind time, unlike the
        // focus listener, which reads the field when it fires.
        holder.weightEdit.setOnClickListener(new DelegatingClickListener(keyboard));
        // Adds the no-suggestions flag to the existing input type rather than replacing it.
        holder.weightEdit.setInputType(holder.weightEdit.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Same text-or-hint rule as the weight field, using targetReps.
        if (set.skipped) {
            holder.repsEdit.setText(Integer.toString(set.targetReps));
        } else {
            holder.repsEdit.setHint(Integer.toString(set.targetReps));
            holder.repsEdit.setText("");
        }

        // Mirrors the weight field: claims the keyboard on focus and commits reps on blur.
        holder.repsEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                for (EditText text : new EditText[]{holder.weightEdit, holder.repsEdit}) {
                    text.setCursorVisible(true);
                }
                keyboard.strategy = holder;
                keyboard.exercise = set;
                keyboard.position = position;
            }
            if (!hasFocus) {
                fragment.scheduleScrollToTop();
                String repsString = holder.repsEdit.getText().toString();
                if (repsString.length() > 0) {
                    // Reps are parsed as a plain integer, with no comma replacement.
                    set.targetReps = Integer.parseInt(repsString);
                }
            }
        });
        holder.repsEdit.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });
        holder.repsEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        holder.repsEdit.setOnClickListener(new DelegatingClickListener(keyboard));
        holder.repsEdit.setInputType(holder.repsEdit.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Target rest time
        long restTime = exercise.sequence;
        // The seconds part is restTime % 60, so 150 seconds ends in ":30"; the leading part comes
        // from TextHelpers.remainderQuotient.
        holder.restTargetText.setText("REST " +String.format("%02d:%02d",
                TextHelpers.remainderQuotient(restTime, 3600L, 60L),
                restTime % 60));

        // Actual rest time, if recorded
        long sets = set.extraSets;
        // From here to the end of the method the local sets, holding set.extraSets, hides the sets
        // field. A zero or negative value clears the text so a reused view drops an old time.
        if (sets > 0) {
            holder.restActualText.setText(String.format("%02d:%02d",
                    TextHelpers.remainderQuotient(sets, 3600L, 60L),
                    sets % 60));
        } else {
            String text = "";
            holder.restActualText.setText(text);
        }

        // Rows with skipped set get the check icon and a hidden number, and in workoutMode 2 a
        // circle tinted with the colour WorkoutUtils picks for the set's rating.
        if (set.skipped) {
            holder.exerciseIcon.setImageResource(R.drawable.large_done_check);
            holder.exerciseCount.setVisibility(View.INVISIBLE);
            int difficultyColor = context.getColor(WorkoutUtils.difficultyColor(set.rating));
            if (this.workoutMode == 2) {
                holder.difficultyCircle.setVisibility(View.VISIBLE);
                holder.difficultyCircle.getBackground().setColorFilter(difficultyColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.difficultyCircle.setVisibility(View.INVISIBLE);
            }

            // Tapping a saved row's count clears skipped and rebinds it, so the row shows hints
            // and editable fields again.
            holder.countStack.setOnClickListener(v -> {
                set.skipped = false;
                notifyItemChanged(position);

                // Hidden straight away rather than waiting for the rebind.
                holder.difficultyCircle.setVisibility(View.INVISIBLE);
            });
        } else {
            holder.difficultyCircle.setVisibility(View.INVISIBLE);

            // Sizes are read once from the current drawable; later binds skip this while both
            // values are non-zero.
            if (imageWidth == 0 || imageHeight == 0) {
                imageHeight = holder.exerciseIcon.getDrawable().getIntrinsicHeight();
                imageWidth = holder.exerciseIcon.getDrawable().getIntrinsicWidth();
            }

            // Tapping an unsaved row's count saves its inputs and opens the rating screen.
            holder.countStack.setOnClickListener(v -> saveSetInput(holder, set, position));
        }


        // Appends a copy of this set to the exercise's warmup list, then rebinds every row.
        holder.optionView2.setOnClickListener(view -> {
            exercise.addWarmupSet(ExerciseSet.copySet(set));
            notifyDataSetChanged();
        });

        // Accepts the suggested values by copying each non-null hint into its field as text.
        holder.optionView3.setOnClickListener(view -> {
            EditText weightEdit = holder.weightEdit;
            if (weightEdit.getHint() != null) {
                weightEdit.setText(weightEdit.getHint());
            }
            EditText repsEdit = holder.repsEdit;
            if (repsEdit.getHint() != null) {
                repsEdit.setText(repsEdit.getHint());
            }
        });

        holder.optionView1.setOnClickListener(view -> {
            // Toggles using the unit captured at bind: "kg" in any case becomes "LBS" and anything
            // else becomes "KG". The activity then refreshes its own views.
            set.nameLower = exerciseSetName.equalsIgnoreCase("KG") ? "LBS" : "KG";
            notifyDataSetChanged();
            ((WorkoutActivity) context).refreshViews();
        });

        // One holder is kept per bound position so that onSwipeItemStarted and saveSetInput can clear focus in
        // every row. A rebind replaces the entry at its position.
        if (holders.size() <= position) {
            // Appended when position is past the end of the list; if positions bind out of order,
            // say position 5 while the size is 2, the holder lands at index 2, and index and
            // position then differ.
            holders.add(holder);
        } else {
            holders.set(position, holder);
        }
    }

    // Responsible for inflating the layout
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = inflater.inflate(R.layout.fragment_exercise_view_workset_row, parent, false);
        final WorkoutSetAdapter.WorkSetViewHolder workSetViewHolder = new WorkoutSetAdapter.WorkSetViewHolder(v);

        // A new keyboard controller is built for each created holder and replaces the previous
        // one; its sessionManager is this adapter and haptic feedback is switched on.
        keyboard = new ExerciseKeyboardController(
                (WorkoutActivity) context,
                R.id.keyboardviewwork,
                R.xml.hexkbdwork);
        keyboard.sessionManager = this;
        keyboard.keyboardView.setHapticFeedbackEnabled(true);
        keyboard.hapticEnabled = true;

        return workSetViewHolder;
    }

    /**
     * Row views are looked up once per holder. swipeableContainer is the part that slides; the
     * three option views sit behind it and are sized and moved in onSlideAmountUpdated.
     */
    public class WorkSetViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder {
        public ImageView exerciseIcon;
        public TextView exerciseCount;
        public TextView restTargetText;
        public TextView restActualText;
        public EditText weightEdit;
        public EditText repsEdit;
        public View difficultyCircle;
        public TextView unitText;
        public View countStack;
        public ImageView lightsImage;
        public View swipeableContainer;
        public View optionView1;
        public View optionView2;
        public View optionView3;

        public WorkSetViewHolder(View itemView) {
            super(itemView);
            exerciseIcon = (ImageView) itemView.findViewById(R.id.exercise_icon);
            exerciseCount = (TextView) itemView.findViewById(R.id.exercise_count);
            restTargetText = (TextView) itemView.findViewById(R.id.rest_target_txt);
            restActualText = (TextView) itemView.findViewById(R.id.rest_actual_txt);
            weightEdit = (EditText) itemView.findViewById(R.id.weight_edit_text);
            repsEdit = (EditText) itemView.findViewById(R.id.reps_edit_text);
            difficultyCircle = itemView.findViewById(R.id.difficulty_circle);
            unitText = (TextView) itemView.findViewById(R.id.unit_text);
            countStack = itemView.findViewById(R.id.count_stack);
            lightsImage = (ImageView) itemView.findViewById(R.id.lights_img);
            swipeableContainer = itemView.findViewById(R.id.exercise_set_swipeable_container);

            optionView1 = itemView.findViewById(R.id.option_view_1);
            optionView2 = itemView.findViewById(R.id.option_view_2);
            optionView3 = itemView.findViewById(R.id.option_view_3);
        }

        /**
         * Changes only the width in the view's existing layout params, so the view must already
         * have params.
         */
        public final void setViewWidth(View view, int width) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }

        @Override
        public View getSwipeableContainerView() {
            // The library slides this container rather than the whole itemView.
            return this.swipeableContainer;
        }

        // Slides the option views in while the row is swiped
        @Override
        public void onSlideAmountUpdated(float xVal, float yVal, boolean isDown) {
            // Negative x reveals options 1 and 2, positive x reveals option 3, and an x of 0
            // changes nothing.
            if (xVal < 0) {
                // Each option is 0.2 of itemView's width. For example, a width of 1000 gives optionWidth
                // 200 and widthUsed 200.
                float optionWidth = itemView.getWidth() * 0.4f / 2.0f;
                int widthUsed = (int) (optionWidth + 0.5f);

                // Fraction of the full left travel: -xVal clamped to 0..0.4 and divided by 0.4, so
                // xVal -0.2 gives 0.5 and anything past -0.4 gives 1.
                float percent = Math.max(0f, Math.min(0.4f, -xVal)) / 0.4f;

                optionView1.setVisibility(View.VISIBLE);
                optionView2.setVisibility(View.VISIBLE);
                optionView3.setVisibility(View.INVISIBLE);

                // Widths are set once, while option 1 has not yet been laid out with a width.
                if (optionView1.getWidth() == 0) {
                    setViewWidth(optionView1, widthUsed);
                    setViewWidth(optionView2, widthUsed);
                }

                // Option 1 moves twice as far as option 2. With width 1000 (optionWidth 200) and
                // percent 0.5 the offset is 100, so option 1 sits at 0 and option 2 at 100; at
                // percent 1 they sit at -200 and 0.
                float offset = percent * optionWidth;
                optionView1.setTranslationX(-(int) (2.0f * offset + 0.5f) + widthUsed);
                optionView2.setTranslationX(-(int) (offset * 1.0f + 0.5f) + widthUsed);
            } else if (xVal > 0) {
                float optionWidth = itemView.getWidth() * 0.4f / 2.0f;
                int widthUsed = (int) (optionWidth + 0.5f);

                // Right travel is clamped to 0..0.2 before dividing, so xVal 0.1 gives 0.5.
                float percent = Math.max(0f, Math.min(0.2f, xVal)) / 0.2f;

                optionView3.setVisibility(View.VISIBLE);
                optionView1.setVisibility(View.INVISIBLE);
                optionView2.setVisibility(View.INVISIBLE);

                if (optionView3.getWidth() == 0) {
                    setViewWidth(optionView3, widthUsed);
                }

                int translation = (int) TextHelpers.multiplyAddFloat(percent, optionWidth, 1.0f, 0.5f);
                optionView3.setTranslationX(translation - widthUsed);
            }
        }
    }

    /**
     * Result action that clears both marks on a row and rebinds it, after which onBindViewHolder
     * sets its slide amount back to 0.
     */
    public class ClearMarkSwipe extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault {
        public WorkoutSetAdapter adapter;
        public int position;

        public ClearMarkSwipe(WorkoutSetAdapter adapter, int num) {
            this.adapter = adapter;
            this.position = num;
        }

        @Override
        public void onPerformAction() {
            adapter.sets.get(position).failed = false;
            adapter.sets.get(position).warmup = false;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Sets warmup and clears failed so a row carries a single mark; the rebind then holds the row
     * at slide 0.4.
     */
    public class MarkEasySwipe extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public WorkoutSetAdapter adapter;
        public int position;

        public MarkEasySwipe(WorkoutSetAdapter adapter, int num) {
            this.adapter = adapter;
            this.position = num;
        }

        @Override
        public void onPerformAction() {
            adapter.sets.get(position).warmup = true;
            adapter.sets.get(position).failed = false;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Sets failed and clears warmup; the rebind then holds the row at slide -0.4.
     */
    public class MarkHardSwipe extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public WorkoutSetAdapter adapter;
        public int position;

        public MarkHardSwipe(WorkoutSetAdapter adapter, int num) {
            this.adapter = adapter;
            this.position = num;
        }

        @Override
        public void onPerformAction() {
            adapter.sets.get(position).failed = true;
            adapter.sets.get(position).warmup = false;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Direct list access; an index outside 0 to size minus 1 throws.
     */
    public ExerciseSet getSet(int num) {
        return sets.get(num);
    }

    /**
     * Type 0 hides all three options; any other type makes all three visible, and
     * onSlideAmountUpdated then hides the ones for the other direction.
     */
    @Override
    public void onSetSwipeBackground(RecyclerView.ViewHolder viewHolder, int position, int type) {
        WorkSetViewHolder holder = (WorkSetViewHolder) viewHolder;
        // Options are only shown while a swipe background is drawn
        if (type == 0) {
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
     * Result code 2 marks an unmarked row failed, code 4 marks it warmup, and a swipe of an
     * already marked row, or any other code, clears its marks. Each action keeps the position it
     * was created with.
     */
    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(RecyclerView.ViewHolder viewHolder, int position, int result) {
        switch (result) {
            case 2:
                return !(sets.get(position).failed || sets.get(position).warmup)
                        ? new MarkHardSwipe(this, position)
                        : new ClearMarkSwipe(this, position);
            case 4:
                return !(sets.get(position).failed || sets.get(position).warmup)
                        ? new MarkEasySwipe(this, position)
                        : new ClearMarkSwipe(this, position);
            default:
                return new ClearMarkSwipe(this, position);
        }
    }

    /**
     * Clearing focus in every row makes the focus listeners commit typed weight and reps into
     * their sets before all rows rebind.
     */
    @Override
    public void onSwipeItemStarted(RecyclerView.ViewHolder viewHolder, int position) {
        for (WorkSetViewHolder otherHolder : holders) {
            otherHolder.weightEdit.clearFocus();
            otherHolder.repsEdit.clearFocus();
        }

        notifyDataSetChanged();
    }

    /**
     * True when the exercise's unit is TrainingPhase.SPP or COMPETITION; such exercises take the
     * weight-only paths in the first three progression branches of applyProgression.
     */
    public final Boolean isSppOrCompetition() {
        return (this.exercise.unit == TrainingPhase.SPP
                || this.exercise.unit == TrainingPhase.COMPETITION)
                ? true
                : false;
    }

    /**
     * Stable id for the row; it must be unique because setHasStableIds is on.
     */
    @Override
    public long getItemId(int position) {
        return sets.get(position).setId;
    }

    // Swipe reaction flags for the row
    @Override
    public int onGetSwipeReactionType(RecyclerView.ViewHolder viewHolder, int position, int x, int y) {
        return 8194;
    }

    /**
     * Returns a workload number: weight times a rep factor times a load factor chosen from the
     * exercise. Category and details are compared through toString, and name keywords match as
     * literal, case-insensitive substrings where the first match in each chain wins, so "Incline
     * DB Press" gets 0.45, not 0.25. Example: a 100 kg non-compound CHEST exercise with targetReps
     * 1 and minReps 0 gives 100 × 1 × 0.46 = 46.
     */
    public final float calculateLoadFactor(ExerciseSet set) {
        float loadFactor = 0.35000002f;

        // CHEST, TRICEPS, BICEPS and MIDDLE_BACK: compound lifts are split by name keywords, other
        // lifts only by whether the category is CHEST.
        if (this.exercise.category.toString().equals("CHEST")
                || this.exercise.category.toString().equals("TRICEPS")
                || this.exercise.category.toString().equals("BICEPS")
                || this.exercise.category.toString().equals("MIDDLE_BACK")) {

            if (this.exercise.details.toString().equals("COMPOUND")) {
                if (Pattern.compile(Pattern.quote("incline"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                        || Pattern.compile(Pattern.quote("close-grip"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                        || Pattern.compile(Pattern.quote("cambered"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()) {
                    loadFactor = 0.45f;
                } else if (Pattern.compile(Pattern.quote("decline"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                        || Pattern.compile(Pattern.quote("db"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                        || Pattern.compile(Pattern.quote("dumbbell"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                        || Pattern.compile(Pattern.quote("spoto"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                        || Pattern.compile(Pattern.quote("board"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()) {
                    loadFactor = 0.25f;
                } else {
                    loadFactor = 0.35f;
                }
            } else {
                if (this.exercise.category.toString().equals("CHEST")) {
                    loadFactor = 0.46f;
                } else {
                    loadFactor = 0.27f;
                }
            }
        }
        // Shoulders
        else if (this.exercise.category.toString().equals("SHOULDERS") || this.exercise.category.toString().equals("LATS")) {
            if (this.exercise.details.toString().equals("COMPOUND")) {
                loadFactor = 0.54f;
            } else {
                loadFactor = 0.46f;
            }
        }
        // Legs
        else if (this.exercise.category.toString().equals("QUADRICEPS")) {
            if (this.exercise.details.toString().equals("COMPOUND")) {
                // Keywords are checked in order, so a name containing both "quarter" and "front"
                // takes 0.25.
                if (Pattern.compile(Pattern.quote("quarter"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()) {
                    loadFactor = 0.25f;
                } else if (Pattern.compile(Pattern.quote("half"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                        || Pattern.compile(Pattern.quote("partial"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()) {
                    loadFactor = 0.35000002f;
                } else if (Pattern.compile(Pattern.quote("front"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()) {
                    loadFactor = 0.70000005f;
                } else if  (Pattern.compile(Pattern.quote("leg press"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()) {
                    loadFactor = 0.17500001f;
                } else {
                    loadFactor = 0.55f;
                }
            } else {
                loadFactor = 0.51f;
            }
        } else if (this.exercise.category.toString().equals("GLUTES")
                || this.exercise.category.toString().equals("LOWER_BACK")
                || this.exercise.category.toString().equals("ABDOMINALS")
                || this.exercise.category.toString().equals("HAMSTRINGS")) {
            if (this.exercise.details.toString().equals("COMPOUND")) {
                // Also checked in order: "block" or "knee" wins over "deficit", which wins over
                // "rack" or "from".
                if (Pattern.compile(Pattern.quote("block"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                ||  Pattern.compile(Pattern.quote("knee"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()){
                    loadFactor = 0.39000002f;
                } else if (Pattern.compile(Pattern.quote("deficit"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()) {
                    loadFactor = 0.64000005f;
                } else if (Pattern.compile(Pattern.quote("rack"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()
                        || Pattern.compile(Pattern.quote("from"), Pattern.CASE_INSENSITIVE).matcher(this.exercise.exerciseName).find()) {
                    loadFactor = 0.27f;
                } else {
                    loadFactor = 0.54f;
                }
            } else {
                loadFactor = 0.35f;
            }
        } else if (this.exercise.category.toString().equals("TRAPS")
                || this.exercise.category.toString().equals("CALVES")) {
            loadFactor = 0.1f;
        } else if (this.exercise.category.toString().equals("ABDUCTORS")
                || this.exercise.category.toString().equals("ADDUCTORS")) {
            loadFactor = 0.35f;
        }
        // Other
        else {
            // Any category not named above falls here; only NECK and FOREARMS get their own
            // factors.
            if (this.exercise.category.toString().equals("NECK")) {
                loadFactor = 0.15f;
            } else if (this.exercise.category.toString().equals("FOREARMS")) {
                loadFactor = 0.05f;
            } else {
                loadFactor = 0.25f;
            }
        }

        // Works on the set's stored volume, so the row's typed weight must already be committed.
        double newWeight = set.volume;

        String exerciseName = this.exercise.exerciseName;

        // Names containing band, chain, pause or pins count 10% heavier, so 100 becomes 110.
        if ((Pattern.compile(Pattern.quote("band"), Pattern.CASE_INSENSITIVE).matcher(exerciseName).find())
                || (Pattern.compile(Pattern.quote("chain"), Pattern.CASE_INSENSITIVE).matcher(exerciseName).find())
                || (Pattern.compile(Pattern.quote("pause"), Pattern.CASE_INSENSITIVE).matcher(exerciseName).find())
                || (Pattern.compile(Pattern.quote("pins"), Pattern.CASE_INSENSITIVE).matcher(exerciseName).find())) {
            newWeight *= 1.1;
        }
        int targetReps = set.targetReps;
        int minReps = set.minReps;
        String unitType = set.nameLower;
        // A minReps of 4 is treated as 8 in the rep factor.
        if (minReps == 4) {
            minReps = 8;
        }
        float repsConversion = 0f;
        // Capping reps at 20 keeps the sum to at most 20 terms; zero or negative reps skip the
        // loop and make the whole result 0.
        if (targetReps > 20) {
            targetReps = 20;
        }
        // Sums e^(-0.215 × (minReps + targetReps - i)) for i from 1 to targetReps; with minReps 0
        // and 2 reps that is e^-0.215 + 1, about 1.81.
        for (int i = 1; i <= targetReps; i++) {
            repsConversion = (float) (Math.pow(Math.E, (minReps + targetReps - i) * -0.215) + repsConversion);
        }

        // Units other than exactly "kg" or "KG" are treated as pounds and divided by 2.2 first, so
        // 220 counts as 100.
        return (!unitType.equals("kg") && !unitType.equals("KG")
                ? (float) (newWeight / 2.2 * repsConversion)
                : (float) (repsConversion * newWeight)) * loadFactor;
    }

    /**
     * Cancels the notification posted with tag "Next Set" and id 999; cancelling one that is not
     * showing has no effect.
     */
    public void cancelNextSetNotification() {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel("Next Set", 999);
    }

    /**
     * Takes a rated set, stores its workload, and works out from the exercise, today's log and the
     * profile which rules apply; it may schedule a bonus dialog for the first set. It then takes
     * at most one of four branches: two adjust the later sets when this is not the last set, one
     * appends a follow-up set after the last set, and one, under the PushPullLegs plus
     * Powerbuilding profile, appends a set from an estimated load. It always ends by pushing a
     * RestFragment and cancelling the next-set notification.
     */
    public void applyProgression(ExerciseSet set) {
        set.setWorkload(calculateLoadFactor(set));
        // Set when this exercise's text matches a competition lift whose count in today's log is
        // 5, or when TextHelpers.matchesPattern finds EMOM; while set, the bonus dialog and the
        // first three branches are skipped.
        boolean competitionFlag4 = false;
        if (this.exercise.toString().equals("Competition Squat") && lastSquatCount == 5) {
            competitionFlag4 = true;
        }
        if (this.exercise.toString().equals("Competition Bench Press") && lastBenchCount == 5) {
            competitionFlag4 = true;
        }
        if (this.exercise.toString().equals("Competition Deadlift") && lastDeadliftCount == 5) {
            competitionFlag4 = true;
        }
        Pattern pattern = Pattern.compile(Pattern.quote("EMOM"), Pattern.CASE_INSENSITIVE);
        if (TextHelpers.matchesPattern(exercise, pattern)) {
            competitionFlag4 = true;
        }
        boolean pushPullLegsPowerbuildingFlag = false;
        // Both entries must be the String "true"; a Boolean-typed value does not count. This flag
        // also sets competitionFlag4, which is what routes the last set to the final branch.
        if (autoMap.get("PushPullLegs") instanceof String && autoMap.get("Powerbuilding") instanceof String) {
            if (autoMap.get("PushPullLegs").toString().equals("true") && autoMap.get("Powerbuilding").toString().equals("true")) {
                pushPullLegsPowerbuildingFlag = true;
                competitionFlag4 = true;
            }
        }

        // Cutting "true" cancels both flags, but only when the push/pull flag was on; for example,
        // an EMOM exercise with push/pull and Cutting all on ends with competitionFlag4 false even
        // though EMOM set it.
        if (autoMap.get("Cutting") instanceof String) {
            if (autoMap.get("Cutting").toString().equals("true") && pushPullLegsPowerbuildingFlag) {
                pushPullLegsPowerbuildingFlag = false;
                competitionFlag4 = false;
            }
        }

        // Lights off clears both flags, so of all ratings only rating 1 can still reach the first
        // two branches.
        if (!lightsEnabled) {
            pushPullLegsPowerbuildingFlag = false;
            competitionFlag4 = false;
        }

        ArrayList<ExerciseSet> warmupSets = exercise.getWarmupSets();
        // setIndex is 1-based; index is the 0-based position in the warmup list.
        int index = set.getSetIndex() - 1;
        // The bonus dialog is only for the first set, with no competition flag, a non-freestyle
        // workout type, lights on, GreenLight "true" and Period other than 3; it is shown 500 ms
        // later on the looper of the thread that runs this method.
        if (index == 0 && !competitionFlag4 && !isFreestyleWorkout() && lightsEnabled
                && greenLightFlag.equals("true") && period != 3) {
            (handler = new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context);
                    builder.setTitle("Bonus Day");
                    builder.setMessage("I want to see something special from you today on " +
                            "this exercise. Show me a little extra beyond what I've assigned." +
                            " Maybe add more weight, max out on reps, or add more sets. " +
                            "Use #liftcoachapp so I can see. Don't disappoint me!");
                    builder.setIcon(R.drawable.ai_coach);
                    // An empty listener still gives the dialog its OK button, and pressing it
                    // closes the dialog.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.setPositiveButton("OK Coach", listener);
                    builder.show();
                }
            }, 500L);
        }

        // growthPercentage starts at 2.5% and changes only when a rep range wraps; movingAverage
        // collects the heaviest volume in the list, not an average.
        int lastIndex = warmupSets.size() - 1;
        int rating = set.getRating();
        float growthPercentage = 0.025f;
        double movingAverage = 0;

        // Branch for sets before the last when progression is allowed: lights on or rating 1, no
        // competition flag, and Period not 3.
        if (index < lastIndex && (lightsEnabled || rating == 1)
                && !competitionFlag4 && period != 3) {
            double warmupWeight = set.getVolume();
            int warmupReps = set.getTargetReps();
            int nextIndex = index + 1;
            ExerciseSet nextSet = warmupSets.get(nextIndex);
            double nextWeight = nextSet.getVolume();
            int nextReps = nextSet.getTargetReps();
            int numSetsLeft = lastIndex - index;

            // Finds the heaviest volume across the list and clears movingAverageFlag if any set
            // other than the last is rated above 2.
            boolean movingAverageFlag = true;
            for (int i = 0; i < warmupSets.size(); i++) {
                double avgListWeight = warmupSets.get(i).getVolume();
                if (avgListWeight > movingAverage) {
                    movingAverage = avgListWeight;
                }
                if (warmupSets.get(i).getRating() > 2 && i < warmupSets.size() - 1) {
                    movingAverageFlag = false;
                }
            }

            // True when this set is within 0.5 of the heaviest set or at or above it: with the
            // heaviest at 100, a set at 99.6 passes and one at 99 fails.
            boolean warmupDone = ((movingAverage - warmupWeight) <= 0.5) || (warmupWeight >= movingAverage);
            // The increase and reduction rules below need the set near the top weight and the next
            // set asking for no more reps than this one.
            if (warmupDone && nextReps <= warmupReps) {
                // Later sets are raised when the next set is not heavier and the rating is below 3
                // with either rating 1, at most 5 reps on this set, or fewer than 4 sets left.
                if (!(nextWeight > warmupWeight) && (rating < 3 && (rating == 1 || warmupReps <= 5 || numSetsLeft < 4))) {
                    String notes = this.exercise.getNotes();

                    // Rep-range mode unless the exercise is SPP or competition or its notes are
                    // "Weight Only (Default)"; notes not listed below, including an empty string,
                    // fall back to 8 to 12, and "Reps Only" uses 5 to 100.
                    if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)")) {
                        int bottomRepRange;
                        int topRepRange;
                        if (notes.equals("Weight+Reps (1-3 rep range)")) {
                            bottomRepRange = 1;
                            topRepRange = 3;
                        } else if (notes.equals("Weight+Reps (4-7 rep range)")) {
                            bottomRepRange = 4;
                            topRepRange = 7;
                        } else if (notes.equals("Weight+Reps (8-12 rep range)")) {
                            bottomRepRange = 8;
                            topRepRange = 12;
                        } else if (notes.equals("Weight+Reps (13-20 rep range)")) {
                            bottomRepRange = 13;
                            topRepRange = 20;
                        } else if (notes.equals("Weight+Reps (5-10 rep range)")) {
                            bottomRepRange = 5;
                            topRepRange = 10;
                        } else if (notes.equals("Weight+Reps (5-15 rep range)")) {
                            bottomRepRange = 5;
                            topRepRange = 15;
                        } else if (notes.equals("Weight+Reps (5-20 rep range)")) {
                            bottomRepRange = 5;
                            topRepRange = 20;
                        } else if (!notes.equals("Reps Only")) {
                            bottomRepRange = 8;
                            topRepRange = 12;
                        } else {
                            bottomRepRange = 5;
                            topRepRange = 100;
                        }
                        // Each later set gains one rep, and passing the top wraps it to the bottom
                        // with 2.5% more weight per rep above the bottom. With 8 to 12, a set at
                        // 12 reps and 100, and step 5: 13 wraps, the factor is (12 - 8) × 0.025 =
                        // 0.1, and the weight becomes round(110 / 5) × 5 = 110 at 8 reps. Without
                        // a wrap the weight stays as it was.
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            int newTargetReps = currentSet.getTargetReps() + 1;
                            float newWeightFactor;
                            boolean wrapped;
                            // Past the top of the range: back to the bottom with more weight
                            if (newTargetReps > topRepRange) {
                                newWeightFactor = (currentSet.getTargetReps() - bottomRepRange) * 0.025f;
                                wrapped = true;
                                newTargetReps = bottomRepRange;
                            } else {
                                wrapped = false;
                                newWeightFactor = 0.025f;
                            }

                            double newWeight = currentSet.getVolume();
                            double roundedWeight = Math.round((newWeightFactor + 1.0f) * newWeight * 1.0 / increment) * increment;
                            if (wrapped) {
                                newWeight = roundedWeight;
                            }

                            // Sets with skipped set keep their values, though the loop still
                            // visits them.
                            if(!currentSet.isSkipped()) {
                                currentSet.setTargetReps(newTargetReps);
                                currentSet.setVolume(newWeight);
                            }

                            // Every iteration rebinds the whole list.
                            this.notifyDataSetChanged();
                        }
                    } else {
                        // Weight-only mode adds 5% to each later set, rounded to the step: 60 with
                        // step 5 gives 63, stored as 65.
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            double newWeight = Math.round(currentSet.getVolume() * 1.05 * 1.0 / increment) * increment;

                            if(!currentSet.isSkipped())
                                currentSet.setVolume(newWeight);

                            this.notifyDataSetChanged();
                        }
                    }
                } else if (rating == 5) {
                    // Rating 5 cuts each later set by two reps (not below 1) or to 90% weight.
                    // Unlike the increase path, notes outside the listed strings take the weight
                    // cut here.
                    String notes = this.exercise.getNotes();

                    if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)") && (isSppOrCompetition()
                            || notes.equals("Weight+Reps (1-3 rep range)") || notes.equals("Weight+Reps (4-7 rep range)")
                            || notes.equals("Weight+Reps (8-12 rep range)") || notes.equals("Weight+Reps (5-10 rep range)")
                            || notes.equals("Weight+Reps (5-15 rep range)") || notes.equals("Weight+Reps (5-20 rep range)")
                            || notes.equals("Reps Only") || notes.equals("")
                            || notes.equals("Weight+Reps (13-20 rep range)"))) {
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            // Floor at 1: a set at 2 reps drops to 1, not 0.
                            int newTargetReps = currentSet.getTargetReps() - 2;
                            if (newTargetReps <= 0) {
                                newTargetReps = 1;
                            }

                            if(!currentSet.isSkipped())
                                currentSet.setTargetReps(newTargetReps);

                            this.notifyDataSetChanged();
                        }
                    } else {
                        Math.round(warmupWeight * 0.9 * 1.0 / increment);
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            // For example 62.5 × 0.9 = 56.25, and step 2.5 gives round(22.5) = 23,
                            // so 57.5.
                            double newWeight = Math.round(currentSet.getVolume() * 0.9 * 1.0 / increment) * increment;

                            if(!currentSet.isSkipped())
                                currentSet.setVolume(newWeight);

                            this.notifyDataSetChanged();
                        }
                    }
                } else if (rating == 4) {
                    // Rating 4 cuts each later set by one rep (not below 1) or to 95% weight,
                    // under the same notes test as rating 5.
                    String notes = this.exercise.getNotes();

                    if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)") && (isSppOrCompetition()
                            || notes.equals("Weight+Reps (1-3 rep range)") || notes.equals("Weight+Reps (4-7 rep range)")
                            || notes.equals("Weight+Reps (8-12 rep range)") || notes.equals("Weight+Reps (5-10 rep range)")
                            || notes.equals("Weight+Reps (5-15 rep range)") || notes.equals("Weight+Reps (5-20 rep range)")
                            || notes.equals("Reps Only") || notes.equals("")
                            || notes.equals("Weight+Reps (13-20 rep range)"))) {
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            int newTargetReps = currentSet.getTargetReps() - 1;
                            if (newTargetReps <= 0) {
                                newTargetReps = 1;
                            }

                            if(!currentSet.isSkipped())
                                currentSet.setTargetReps(newTargetReps);

                            this.notifyDataSetChanged();
                        }
                    } else {
                        Math.round(warmupWeight * 0.95 * 1.0 / increment);
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            // For example 100 × 0.95 = 95, which stays 95 with step 5.
                            double newWeight = Math.round(currentSet.getVolume() * 0.95 * 1.0 / increment) * increment;

                            if(!currentSet.isSkipped())
                                currentSet.setVolume(newWeight);

                            this.notifyDataSetChanged();
                        }
                    }
                }
            } else if (rating != 5 && (rating < 3 || !movingAverageFlag)) {
                // Reached when the set is not near the top weight or the next set asks for more
                // reps. Ratings below 3 enter but only rating 4 changes anything, and it gets in
                // only once some set before the last is rated above 2.
                if (rating == 4) {
                    String notes = this.exercise.getNotes();

                    if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)") && (isSppOrCompetition()
                            || notes.equals("Weight+Reps (1-3 rep range)") || notes.equals("Weight+Reps (4-7 rep range)")
                            || notes.equals("Weight+Reps (8-12 rep range)") || notes.equals("Weight+Reps (5-10 rep range)")
                            || notes.equals("Weight+Reps (5-15 rep range)") || notes.equals("Weight+Reps (5-20 rep range)")
                            || notes.equals("Reps Only") || notes.equals("")
                            || notes.equals("Weight+Reps (13-20 rep range)"))) {
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            int newTargetReps = currentSet.getTargetReps() - 1;
                            if (newTargetReps <= 0) {
                                newTargetReps = 1;
                            }

                            if(!currentSet.isSkipped())
                                currentSet.setTargetReps(newTargetReps);

                            this.notifyDataSetChanged();
                        }
                    } else {
                        Math.round(warmupWeight * 0.95 * 1.0 / increment);
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            double newWeight = Math.round(currentSet.getVolume() * 0.95 * 1.0 / increment) * increment;

                            if(!currentSet.isSkipped())
                                currentSet.setVolume(newWeight);

                            this.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // Reached for rating 5, or for any other rating of 3 or more while
                // movingAverageFlag is true; applies the rating-5 cut of two reps or 10% weight.
                String notes = this.exercise.getNotes();

                if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)") && (isSppOrCompetition()
                        || notes.equals("Weight+Reps (1-3 rep range)") || notes.equals("Weight+Reps (4-7 rep range)")
                        || notes.equals("Weight+Reps (8-12 rep range)") || notes.equals("Weight+Reps (5-10 rep range)")
                        || notes.equals("Weight+Reps (5-15 rep range)") || notes.equals("Weight+Reps (5-20 rep range)")
                        || notes.equals("Reps Only") || notes.equals("")
                        || notes.equals("Weight+Reps (13-20 rep range)"))) {
                    for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                        ExerciseSet currentSet = warmupSets.get(i2);

                        int newTargetReps = currentSet.getTargetReps() - 2;
                        if (newTargetReps <= 0) {
                            newTargetReps = 1;
                        }

                        if(!currentSet.isSkipped())
                            currentSet.setTargetReps(newTargetReps);

                        this.notifyDataSetChanged();
                    }
                } else {
                    Math.round(warmupWeight * 0.9 * 1.0 / increment);
                    for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                        ExerciseSet currentSet = warmupSets.get(i2);

                        double newWeight = Math.round(currentSet.getVolume() * 0.9 * 1.0 / increment) * increment;

                        if(!currentSet.isSkipped())
                            currentSet.setVolume(newWeight);

                        this.notifyDataSetChanged();
                    }
                }
            }

        } else if (index == lastIndex && (lightsEnabled || rating == 1)
                    && !competitionFlag4 && period != 3) {
            // Last set: a copy is prepared and appended as an extra set, but only when no set
            // before the last is rated above 2.
            ExerciseSet newSetA = ExerciseSet.copySet(set);
            double warmupWeight = newSetA.getVolume();
            int warmupReps = newSetA.getTargetReps();

            boolean movingAverageFlag = true;
            for (int i = 0; i < warmupSets.size(); i++) {
                double avgListWeight = warmupSets.get(i).getVolume();
                if (avgListWeight > movingAverage) {
                    movingAverage = avgListWeight;
                }
                if (warmupSets.get(i).getRating() > 2 && i < warmupSets.size() - 1) {
                    movingAverageFlag = false;
                }
            }

            if (movingAverageFlag) {
                String notes = this.exercise.getNotes();

                // Same rep-range table as for earlier sets, so "Weight+Reps (8-12 rep range)"
                // lands on the 8 to 12 default.
                if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)")) {
                    int bottomRepRange;
                    int topRepRange;
                    if (notes.equals("Weight+Reps (1-3 rep range)")) {
                        bottomRepRange = 1;
                        topRepRange = 3;
                    } else if (notes.equals("Weight+Reps (4-7 rep range)")) {
                        bottomRepRange = 4;
                        topRepRange = 7;
                    } else if (notes.equals("Weight+Reps (13-20 rep range)")) {
                        bottomRepRange = 13;
                        topRepRange = 20;
                    } else if (notes.equals("Weight+Reps (5-10 rep range)")) {
                        bottomRepRange = 5;
                        topRepRange = 10;
                    } else if (notes.equals("Weight+Reps (5-15 rep range)")) {
                        bottomRepRange = 5;
                        topRepRange = 15;
                    } else if (notes.equals("Weight+Reps (5-20 rep range)")) {
                        bottomRepRange = 5;
                        topRepRange = 20;
                    } else if (!notes.equals("Reps Only")) {
                        bottomRepRange = 8;
                        topRepRange = 12;
                    } else {
                        bottomRepRange = 5;
                        topRepRange = 100;
                    }

                    int targetReps;
                    // Rating 1 adds four reps, rating 2 adds two, and any other rating keeps the
                    // count.
                    if (rating == 1) {
                        targetReps = warmupReps + 4;
                    } else if (rating == 2) {
                        targetReps = warmupReps + 2;
                    } else {
                        targetReps = warmupReps;
                    }

                    boolean wrapped;
                    // Wrapping past the top resets reps to the bottom and raises the weight 2.5%
                    // per rep of this set above the bottom: with 8 to 12, 11 reps at 100 and
                    // rating 1 gives 15, so growth is 0.075 and the weight is round(107.5 / 5) × 5
                    // = 110 at 8 reps.
                    if (targetReps > topRepRange) {
                        growthPercentage = 0.025f * (warmupReps - bottomRepRange);
                        wrapped = true;
                        targetReps = bottomRepRange;
                    } else {
                        wrapped = false;
                    }

                    double newWeight = Math.round((growthPercentage + 1.0f) * warmupWeight * 1.0 / increment) * increment;
                    if (wrapped) {
                        // If rounding swallows the growth, exactly 5 is added whatever the step:
                        // 20 at one rep above the bottom gives round(20.5 / 5) × 5 = 20, so 25.
                        if (newWeight == warmupWeight) {
                            newWeight += 5d;
                        }
                    } else {
                        // Without a wrap only the reps change.
                        newWeight = warmupWeight;
                    }

                    newSetA.setTargetReps(targetReps);
                    newSetA.setVolume(newWeight);
                    exercise.addWarmupSet(newSetA);
                    this.notifyDataSetChanged();
                } else {
                    // Weight-only mode: rating 1 adds 10%, rating 2 adds 5%, and other ratings
                    // keep the weight before rounding to the step, so 100 at rating 2 gives 105.
                    double weightFactor = 1.05;
                    if (rating == 1) {
                        weightFactor = 1.1;
                        warmupWeight *= weightFactor;
                    } else if (rating == 2) {
                        warmupWeight *= weightFactor;
                    }
                    newSetA.setVolume(Math.round(warmupWeight * 1.0 / this.increment) * this.increment);
                    exercise.addWarmupSet(newSetA);
                    this.notifyDataSetChanged();
                }
            }

        } else if (index < lastIndex && !competitionFlag4) {
            // Reached for sets before the last when the first branch was refused by lights off
            // with a rating other than 1, or by Period 3. Only reductions happen here: ratings 5
            // and 4 cut later sets as in the first branch, and no rating raises them.
            double warmupWeight = set.getVolume();
            int warmupReps = set.getTargetReps();
            int nextIndex = index + 1;
            ExerciseSet nextSet = warmupSets.get(nextIndex);
            nextSet.getVolume();
            int nextReps = nextSet.getTargetReps();

            boolean movingAverageFlag = true;
            for (int i = 0; i < warmupSets.size(); i++) {
                double avgListWeight = warmupSets.get(i).getVolume();
                if (avgListWeight > movingAverage) {
                    movingAverage = avgListWeight;
                }
                if (warmupSets.get(i).getRating() > 2 && i < warmupSets.size() - 1) {
                    movingAverageFlag = false;
                }
            }

            boolean warmupDone = ((movingAverage - warmupWeight) <= 0.5) || (warmupWeight >= movingAverage);
            if (warmupDone && nextReps <= warmupReps) {
                // Near the top weight with no rep increase ahead: only ratings 5 and 4 act, and
                // other ratings change nothing.
                if (rating == 5) {
                    String notes = this.exercise.getNotes();

                    if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)") && (isSppOrCompetition()
                            || notes.equals("Weight+Reps (1-3 rep range)") || notes.equals("Weight+Reps (4-7 rep range)")
                            || notes.equals("Weight+Reps (8-12 rep range)") || notes.equals("Weight+Reps (5-10 rep range)")
                            || notes.equals("Weight+Reps (5-15 rep range)") || notes.equals("Weight+Reps (5-20 rep range)")
                            || notes.equals("Reps Only") || notes.equals("")
                            || notes.equals("Weight+Reps (13-20 rep range)"))) {
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            int newTargetReps = currentSet.getTargetReps() - 2;
                            if (newTargetReps <= 0) {
                                newTargetReps = 1;
                            }

                            if(!currentSet.isSkipped())
                                currentSet.setTargetReps(newTargetReps);

                            this.notifyDataSetChanged();
                        }
                    } else {
                        Math.round(warmupWeight * 0.9 * 1.0 / increment);
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            double newWeight = Math.round(currentSet.getVolume() * 0.9 * 1.0 / increment) * increment;

                            if(!currentSet.isSkipped())
                                currentSet.setVolume(newWeight);

                            this.notifyDataSetChanged();
                        }
                    }
                } else if (rating == 4) {
                    String notes = this.exercise.getNotes();

                    if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)") && (isSppOrCompetition()
                            || notes.equals("Weight+Reps (1-3 rep range)") || notes.equals("Weight+Reps (4-7 rep range)")
                            || notes.equals("Weight+Reps (8-12 rep range)") || notes.equals("Weight+Reps (5-10 rep range)")
                            || notes.equals("Weight+Reps (5-15 rep range)") || notes.equals("Weight+Reps (5-20 rep range)")
                            || notes.equals("Reps Only") || notes.equals("")
                            || notes.equals("Weight+Reps (13-20 rep range)"))) {
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            int newTargetReps = currentSet.getTargetReps() - 1;
                            if (newTargetReps <= 0) {
                                newTargetReps = 1;
                            }

                            if(!currentSet.isSkipped())
                                currentSet.setTargetReps(newTargetReps);

                            this.notifyDataSetChanged();
                        }
                    } else {
                        Math.round(warmupWeight * 0.95 * 1.0 / increment);
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            double newWeight = Math.round(currentSet.getVolume() * 0.95 * 1.0 / increment) * increment;

                            if(!currentSet.isSkipped())
                                currentSet.setVolume(newWeight);

                            this.notifyDataSetChanged();
                        }
                    }
                }
            } else if (rating != 5 && (rating < 3 || !movingAverageFlag)) {
                if (rating == 4) {
                    String notes = this.exercise.getNotes();

                    if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)") && (isSppOrCompetition()
                            || notes.equals("Weight+Reps (1-3 rep range)") || notes.equals("Weight+Reps (4-7 rep range)")
                            || notes.equals("Weight+Reps (8-12 rep range)") || notes.equals("Weight+Reps (5-10 rep range)")
                            || notes.equals("Weight+Reps (5-15 rep range)") || notes.equals("Weight+Reps (5-20 rep range)")
                            || notes.equals("Reps Only") || notes.equals("")
                            || notes.equals("Weight+Reps (13-20 rep range)"))) {
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            int newTargetReps = currentSet.getTargetReps() - 1;
                            if (newTargetReps <= 0) {
                                newTargetReps = 1;
                            }

                            if(!currentSet.isSkipped())
                                currentSet.setTargetReps(newTargetReps);

                            this.notifyDataSetChanged();
                        }
                    } else {
                        Math.round(warmupWeight * 0.95 * 1.0 / increment);
                        for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                            ExerciseSet currentSet = warmupSets.get(i2);

                            double newWeight = Math.round(currentSet.getVolume() * 0.95 * 1.0 / increment) * increment;

                            if(!currentSet.isSkipped())
                                currentSet.setVolume(newWeight);

                            this.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // Rating 5, or any other rating of 3 or more while movingAverageFlag is true, gets
                // the two-rep or 10% cut.
                String notes = this.exercise.getNotes();

                if (!isSppOrCompetition() && !notes.equals("Weight Only (Default)") && (isSppOrCompetition()
                        || notes.equals("Weight+Reps (1-3 rep range)") || notes.equals("Weight+Reps (4-7 rep range)")
                        || notes.equals("Weight+Reps (8-12 rep range)") || notes.equals("Weight+Reps (5-10 rep range)")
                        || notes.equals("Weight+Reps (5-15 rep range)") || notes.equals("Weight+Reps (5-20 rep range)")
                        || notes.equals("Reps Only") || notes.equals("")
                        || notes.equals("Weight+Reps (13-20 rep range)"))) {
                    for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                        ExerciseSet currentSet = warmupSets.get(i2);

                        int newTargetReps = currentSet.getTargetReps() - 2;
                        if (newTargetReps <= 0) {
                            newTargetReps = 1;
                        }

                        if(!currentSet.isSkipped())
                            currentSet.setTargetReps(newTargetReps);

                        this.notifyDataSetChanged();
                    }
                } else {
                    Math.round(warmupWeight * 0.9 * 1.0 / increment);
                    for (int i2 = nextIndex; i2 < warmupSets.size(); i2++) {
                        ExerciseSet currentSet = warmupSets.get(i2);

                        double newWeight = Math.round(currentSet.getVolume() * 0.9 * 1.0 / increment) * increment;

                        if(!currentSet.isSkipped())
                            currentSet.setVolume(newWeight);

                        this.notifyDataSetChanged();
                    }
                }
            }

        } else if (pushPullLegsPowerbuildingFlag && index >= lastIndex) {
            // The push/pull flag also set competitionFlag4, so the earlier branches were skipped
            // and this one handles the last set and any index past it. It acts only while fewer
            // than 3 sets in the list are rated above 3.
            int numDifSets = 0;
            for (int i2 = 0; i2 < warmupSets.size(); i2++) {
                if (warmupSets.get(i2).getRating() > 3) {
                    numDifSets++;
                }
            }

            if (numDifSets < 3) {
                double warmupWeight = set.getVolume();
                // Reps are shifted by the rating: rating 2 on an 8-rep set counts as 11, while
                // rating 5 leaves 8.
                double warmupReps = 5 - rating + set.getTargetReps();

                double dowRFactor = warmupReps - 9.3;
                // warmupToLoad divides the set's weight by a factor built from the shifted reps
                // offset by 9.3; the increases below are fractions of this value rather than of
                // the set's weight.
                double warmupToLoad = warmupWeight / (TextHelpers.powMulAdd(dowRFactor, 2.0, 0.0008815, 0.9313764 - 0.0188469 * warmupReps)
                        - Math.pow(dowRFactor, 3.0) * 4.4148e-05);

                ExerciseSet newSetA = ExerciseSet.copySet(set);
                double newWeight = newSetA.getVolume();
                int targetReps = newSetA.getTargetReps();
                String notes = this.exercise.getNotes();

                // Positive rating: 1 adds 10% of warmupToLoad, 2 adds 5%, and 3 adds 2.5%; 4 and 5
                // cut the weight to 95% or 90% under 10 reps, or cut one or two reps at 10 and
                // above. Ratings above 5 change nothing before the result is rounded to the step
                // and appended.
                if (rating > 0) {
                    double weightIncrease = 0.0;
                    double multiplier;
                    if (rating == 1) {
                        multiplier = 0.1;
                        weightIncrease = warmupToLoad * multiplier;
                    } else if (rating == 2) {
                        multiplier = 0.05;
                        weightIncrease = warmupToLoad * multiplier;
                    } else if (rating != 3) {
                        if (rating == 4 && targetReps < 10) {
                            newWeight *= 0.95;
                        } else if (rating == 5 && targetReps < 10) {
                            newWeight *= 0.9;
                        } else if (rating == 4 && targetReps >= 10) {
                            targetReps--;
                            newSetA.setTargetReps(targetReps);
                        } else if (rating == 5 && targetReps >= 10) {
                            targetReps -= 2;
                            newSetA.setTargetReps(targetReps);
                        }
                    } else {
                        multiplier = 0.025;
                        weightIncrease = warmupToLoad * multiplier;
                    }

                    newSetA.setVolume(Math.round((newWeight + weightIncrease) * 1.0 / this.increment) * this.increment);
                    exercise.addWarmupSet(newSetA);
                    notifyDataSetChanged();

                } else {
                    // Rating 0 or below: newTargetReps ends equal to the copy's reps, so a wrap
                    // happens only if those reps already exceed the top of the range.
                    int bottomRepRange;
                    int topRepRange;
                    if (notes.equals("Weight+Reps (1-3 rep range)")) {
                        bottomRepRange = 1;
                        topRepRange = 3;
                    } else if (notes.equals("Weight+Reps (4-7 rep range)")) {
                        bottomRepRange = 4;
                        topRepRange = 7;
                    } else if (notes.equals("Weight+Reps (13-20 rep range)")) {
                        bottomRepRange = 13;
                        topRepRange = 20;
                    } else if (notes.equals("Weight+Reps (5-10 rep range)")) {
                        bottomRepRange = 5;
                        topRepRange = 10;
                    } else if (notes.equals("Weight+Reps (5-15 rep range)")) {
                        bottomRepRange = 5;
                        topRepRange = 15;
                    } else if (notes.equals("Weight+Reps (5-20 rep range)")) {
                        bottomRepRange = 5;
                        topRepRange = 20;
                    } else if (!notes.equals("Reps Only")) {
                        bottomRepRange = 8;
                        topRepRange = 12;
                    } else {
                        bottomRepRange = 5;
                        topRepRange = 100;
                    }

                    int newTargetReps;
                    if (rating == 1) {
                        newTargetReps = targetReps + 4;
                    } else if (rating == 2) {
                        newTargetReps = targetReps + 2;
                    } else if (rating == 3) {
                        newTargetReps = targetReps + 1;
                    } else {
                        if (rating == 4) {
                            newWeight *= 0.95;
                        } else if (rating == 5) {
                            newWeight *= 0.9;
                        }
                        newTargetReps = targetReps;
                    }

                    boolean wrapped;
                    if (newTargetReps > topRepRange) {
                        // Growth counts the copy's reps above the bottom, as in the last-set
                        // branch.
                        growthPercentage = 0.025f * (targetReps - bottomRepRange);
                        wrapped = true;
                        newTargetReps = bottomRepRange;
                    } else {
                        wrapped = false;
                    }

                    // The weight is first rounded to the step, then grown by growthPercentage and
                    // rounded again; without a wrap the first rounding is what is stored.
                    float roundedSteps = Math.round(newWeight * 1.0 / this.increment);
                    float increment = this.increment;
                    double baseWeight = roundedSteps * increment;
                    double grownWeight = Math.round((growthPercentage + 1.0f) * baseWeight * 1.0 / increment) * this.increment;
                    if (wrapped) {
                        // As in the last-set branch, a wrap that rounding leaves unchanged adds
                        // exactly 5.
                        if (grownWeight == baseWeight) {
                            baseWeight = 5.0 + grownWeight;
                        } else {
                            baseWeight = grownWeight;
                        }
                    }

                    newSetA.setTargetReps(newTargetReps);
                    newSetA.setVolume(baseWeight);
                    // The copy is appended only with a positive rep count.
                    if (newTargetReps > 0) {
                        exercise.addWarmupSet(newSetA);
                        this.notifyDataSetChanged();
                    }
                }
            }
        }

        // Reached after every branch, including when none applied: RestFragment gets this adapter,
        // the 0-based index, weightBelowOne and the exercise, and the fragment's label becomes its
        // next-set text before it is pushed on the WORKOUT screen.
        RestFragment restFragment = new RestFragment(this, index, this.weightBelowOne, exercise);
        restFragment.nextSetText = this.fragment.label;
        ((WorkoutActivity) context).getScreenManager().push(Screen.WORKOUT, restFragment, true);
        cancelNextSetNotification();
    }

    /**
     * Commits one row and opens the rating screen. Focus is cleared everywhere first so each row's
     * focus listener stores its typed text; empty fields then take their hints, which
     * onBindViewHolder sets on unsaved rows, so the hint must be non-null here.
     */
    public void saveSetInput(WorkSetViewHolder holder, ExerciseSet set, int setIndex) {
        for (WorkSetViewHolder otherHolder : holders) {
            otherHolder.weightEdit.clearFocus();
            otherHolder.repsEdit.clearFocus();
        }

        fragment.scheduleScrollToTop();

        String weight = holder.weightEdit.getText().toString();
        if (weight.length() == 0) {
            holder.weightEdit.setText(holder.weightEdit.getHint().toString());
            weight = holder.weightEdit.getText().toString();
        }
        String rawReps = holder.repsEdit.getText().toString();
        if (rawReps.length() == 0) {
            holder.repsEdit.setText(holder.repsEdit.getHint().toString());
            rawReps = holder.repsEdit.getText().toString();
        }

        set.volume = Double.parseDouble(weight.replace(',', '.'));
        set.targetReps = Integer.parseInt(rawReps);

        // Always true after the hint fallback; adds weight × reps to totalVolume, so "100,5" and
        // "5" add 502.5.
        if (weight.length() > 0 && rawReps.length() > 0) {
            float volume = Float.parseFloat(weight.replace(',', '.'));
            int reps = Integer.parseInt(rawReps);

            this.totalVolume += volume * reps;
        }
        // Records when this set was saved.
        set.endedAt = new Date();

        // Hides the system keyboard for whichever view still holds focus; skipped when none does.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // True for weights below 1, such as "0,5".
        this.weightBelowOne = (Float.parseFloat(weight.replace(',','.')) < 1) ? true : false;
        WorkoutActivity workActivity = (WorkoutActivity) context;
        // RateDifficultyFragment gets this adapter and the row position; the list, the activity
        // and the host's stats are then refreshed.
        workActivity.navigator.showFragment(Screen.WORKOUT, new RateDifficultyFragment(adapter, setIndex), true);
        adapter.notifyDataSetChanged();
        ((WorkoutActivity) context).refreshViews();
        this.host.refreshStats();
    }

    /**
     * Reads the WorkoutType preference, defaulting to "Freestyle" when unset. Freestyle and
     * Template types, their Cached- forms and "Cached-Other" count as freestyle; Coach,
     * Cached-Coach and any unknown value do not. A freestyle result suppresses the bonus dialog in
     * applyProgression.
     */
    public final boolean isFreestyleWorkout() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Parse.getApplicationContext());
        String value = prefs.getString("WorkoutType", "Freestyle");
        boolean isFreestyle;

        switch (value) {
            case "Cached-Freestyle":
            case "Freestyle":
            case "Cached-Template":
            case "Template":
            case "Cached-Other":
                isFreestyle = true;
                break;
            case "Cached-Coach":
            case "Coach":
            default:
                isFreestyle = false;
                break;

        }

        return isFreestyle;
    }
}
