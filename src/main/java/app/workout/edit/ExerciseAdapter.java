/*
 * Drives a RecyclerView of exercise sets in which each row shows a set's weight, reps and unit,
 * and can be swiped to reveal option buttons or to mark the set. The constructor reads the user's
 * increment and units from a serialized profile map, and bind later uses them to format weights
 * and colour the unit label. onBindViewHolder fills each row from the shared sets list and records
 * the holder in viewHolders. saveSetValues and onSwipeItemStarted walk that list to clear focus
 * everywhere. Swipes go through onSwipeItem, whose result actions flip a set's warmup or failed
 * flag and rebind that row, so its resting slide follows the flags.
 */
package app.workout.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.TextHelpers;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.ui.KeyboardShowClickListener;
import app.workout.ui.WorkoutKeyboardController;

import com.parse.Parse;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.ExerciseViewFragment;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExerciseAdapter extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter {
  public Context context;

  public LayoutInflater inflater;
  /**
   * The caller's list itself, not a copy; the swipe actions and saveSetValues change its
   * ExerciseSet objects in place.
   */
  public List<ExerciseSet> sets;
  public int mode;

  public String units;
  /**
   * Replaced by every onCreateViewHolder call, so rows bound afterwards attach their click
   * listeners to whichever controller was created last.
   */
  public WorkoutKeyboardController hexKeyboard;
  /**
   * Holders stored by bind position; saveSetValues and onSwipeItemStarted walk it to clear focus
   * from every bound row.
   */
  public ArrayList<ExerciseViewHolder> viewHolders;
  /**
   * Intrinsic size of the default icon, captured on the first bind of a non-skipped row while
   * either value is still 0.
   */
  public int checkWidth;
  public int checkHeight;
  /**
   * Weight step from the profile, or 5 when the profile can't be read; values 5 and 1 show weights
   * as whole numbers, any other value with one decimal.
   */
  public float increment;
  public PurchaseRecord exerciseData;
  /**
   * Always this; saveSetValues and onSwipeItemStarted call notifyDataSetChanged through it.
   */
  public ExerciseAdapter self;
  public Map<String, Object> profile;

  // data is passed into the constructor
  public ExerciseAdapter(Context context, List data, int mode, PurchaseRecord exerciseData, ExerciseViewFragment exerciseViewFragment) {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    this.sets = data;
    this.mode = mode;

    this.self = this;
    this.exerciseData = exerciseData;
    this.viewHolders = new ArrayList<>();
    // Row ids come from ExerciseSet.setId via getItemId, so each set in the list needs a distinct
    // setId.
    setHasStableIds(true);

    // Default kept when the profile file is missing or unreadable.
    increment = 5f;

    try {
      // The profile is a Java-serialized Map read from profile.dat in the app's files directory.
      FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
      ObjectInputStream ois = new ObjectInputStream(fis);

      profile = (Map<java.lang.String, java.lang.Object>) ois.readObject();

      // The comma is turned into a dot so a stored value such as '2,5' parses as 2.5.
      increment = Float.parseFloat(profile.get("Increment").toString().replace(',', '.'));
      units = profile.get("Units").toString();
    } catch (ClassNotFoundException | IOException | ClassCastException e) {
      // Only read and cast failures are caught; units then stays null, and increment keeps 5 if
      // the failure came before its parse.
      e.printStackTrace();
    }
  }

  // inflates the row layout from xml when needed
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.fragment_exercise_view_list_row, parent, false);
    ExerciseViewHolder viewHolder = new ExerciseViewHolder(view);

    // One new controller per created holder, bound to the hosting activity's keyboard view;
    // context must be a WorkoutActivity or this cast throws ClassCastException.
    hexKeyboard = new WorkoutKeyboardController((WorkoutActivity) context, R.id.keyboardview, R.xml.hexkbd);
    hexKeyboard.workoutManager = this;
    hexKeyboard.keyboardView.setHapticFeedbackEnabled(true);
    hexKeyboard.hapticEnabled = true;

    return viewHolder;
  }

  // binds the data to the TextView in each row
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    // Assumes every holder was built by onCreateViewHolder.
    ExerciseViewHolder exerciseHolder = (ExerciseViewHolder) holder;
    ExerciseSet set = sets.get(position);

    // swipe limits, and the resting slide of warmup / failed sets
    exerciseHolder.setMaxLeftSwipeAmount(-0.4f);
    exerciseHolder.setMaxRightSwipeAmount(0.2f);
    // Warmup sets rest slid left by the full left limit (-0.4), failed sets rest right by 0.4, and
    // others rest at 0; warmup wins if both flags are set.
    exerciseHolder.setSwipeItemHorizontalSlideAmount(set.warmup ? -0.4f : (set.failed ? 0.4f : 0f));

    String name = set.nameLower;
    exerciseHolder.unitText.setText(name.toUpperCase());


    // Red when the set's unit differs, ignoring case, from the profile's Units, e.g. 'lb' against
    // 'KG'; otherwise the normal text colour.
    if (!name.toUpperCase().equals(units.toUpperCase())) exerciseHolder.unitText.setTextColor(context.getColor(R.color.difficulty_red));
    else exerciseHolder.unitText.setTextColor(context.getColor(R.color.jet));

    // The row number is 1-based: position 0 shows '1'.
    exerciseHolder.countText.setText(Integer.toString(position + 1));
    double defaultWeight = set.volume;


    // Cleared first because holders are recycled and may still carry another row's text.
    exerciseHolder.weightEdit.setText("");
    // Skipped sets show the value as real text, others only as a hint. With increment 5 or 1 a
    // volume of 100.0 shows '100'; with 2.5 it shows '100.0'. String.format uses the default
    // locale, so the separator may be a comma.
    if (increment == 5f || increment == 1f) {
      if (set.skipped) exerciseHolder.weightEdit.setText(String.format("%.0f", defaultWeight));
      else exerciseHolder.weightEdit.setHint(String.format("%.0f", defaultWeight));
    } else {
      if (set.skipped) exerciseHolder.weightEdit.setText(String.format("%.1f", defaultWeight));
      else exerciseHolder.weightEdit.setHint(String.format("%.1f", defaultWeight));
    }
    // Each listener captures this bind's set and position and is replaced on every rebind.
    exerciseHolder.weightEdit.setOnFocusChangeListener(new SetWeightFocusListener(this, exerciseHolder, set, position));
    exerciseHolder.weightEdit.setOnTouchListener(new WorkoutWeightNoKeyboardTouchListener(this));
    exerciseHolder.weightEdit.setCustomSelectionActionModeCallback(new NoSelectionCallback(this));
    exerciseHolder.weightEdit.setOnClickListener(new KeyboardShowClickListener(hexKeyboard));


    int type = exerciseHolder.weightEdit.getInputType();
    // ORs an extra flag into the field's existing input type, keeping its other bits.
    exerciseHolder.weightEdit.setInputType(type | 524288);

    // Same text-versus-hint rule as the weight field, using targetReps.
    if (set.skipped) {
      exerciseHolder.repsEdit.setText(Integer.toString(set.targetReps));
    } else {
      exerciseHolder.repsEdit.setHint(Integer.toString(set.targetReps));
    }

    exerciseHolder.repsEdit.setOnFocusChangeListener(new SetRepsFocusListener(this, exerciseHolder, set, position));
    exerciseHolder.repsEdit.setOnTouchListener(new WorkoutRepsNoKeyboardTouchListener(this));
    exerciseHolder.repsEdit.setCustomSelectionActionModeCallback(new NoSelectionCallback(this));
    exerciseHolder.repsEdit.setOnClickListener(new KeyboardShowClickListener(hexKeyboard));

    int typeReps = exerciseHolder.repsEdit.getInputType();
    exerciseHolder.repsEdit.setInputType(typeReps | 524288);


    // Skipped rows are drawn as done: the check icon replaces the count, and tapping the count
    // area does nothing.
    if (set.skipped) {
      // show the done check mark
      exerciseHolder.icon.setImageResource(R.drawable.large_done_check);
      exerciseHolder.countText.setVisibility(View.INVISIBLE);
      exerciseHolder.countStack.setOnClickListener(null);

      // WorkoutUtils.difficultyColor maps the set's sortOrder to a colour resource id, which
      // getColor resolves.
      final int difficulty = WorkoutUtils.difficultyColor(set.sortOrder);
      final int color = context.getColor(difficulty);

      // The difficulty circle shows only in mode 2, tinted through a colour filter on its
      // background.
      if (mode == 2) {
        exerciseHolder.difficultyCircle.setVisibility(View.VISIBLE);
        exerciseHolder.difficultyCircle.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      } else exerciseHolder.difficultyCircle.setVisibility(View.INVISIBLE);
    } else {
      exerciseHolder.difficultyCircle.setVisibility(View.INVISIBLE);
      // Restores the icon captured when the holder was created, undoing a check drawn by an
      // earlier bind.
      exerciseHolder.icon.setImageDrawable(exerciseHolder.defaultIcon);
      exerciseHolder.countText.setVisibility(View.VISIBLE);


      if (checkWidth == 0 || checkHeight == 0) {
        checkHeight = exerciseHolder.icon.getDrawable().getIntrinsicHeight();
        checkWidth = exerciseHolder.icon.getDrawable().getIntrinsicWidth();
      }

      // Only non-skipped rows get an open-set click on the count area.
      exerciseHolder.countStack.setOnClickListener(new OpenSetClickListener(this, exerciseHolder, set, position));
    }

    // Option buttons revealed by swiping; each listener receives this bind's set.
    exerciseHolder.optionView2.setOnClickListener(new RemoveWorkoutSetClickListener(this, set));
    exerciseHolder.optionView3.setOnClickListener(new ResetWorkoutSetClickListener(this, set, exerciseHolder));
    exerciseHolder.optionView1.setOnClickListener(new UnitConvertClickListener(this, set, name));


    // Records the holder at its position; a position past the end of the list appends instead.
    if (viewHolders.size() <= position)
      viewHolders.add(exerciseHolder);
    else
      viewHolders.set(position, exerciseHolder);
  }



  /**
   * Caches a row's views. The swipe library moves swipeContainer, while onSlideAmountUpdated sizes
   * and shifts the option views beneath it.
   */
  public class ExerciseViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder {
    public ImageView icon;
    public Drawable defaultIcon;
    public TextView countText;
    public EditText weightEdit;
    public EditText repsEdit;
    public View countStack;
    public View difficultyCircle;
    public TextView unitText;
    public View optionView1;
    public View optionView2;
    public View optionView3;

    public View swipeContainer;


    public ExerciseViewHolder(View itemView) {
      super(itemView);

      icon = itemView.findViewById(R.id.exercise_icon);
      // Keeps the layout's original icon so bind can restore it after showing the done check.
      defaultIcon = icon.getDrawable();
      countText = itemView.findViewById(R.id.exercise_count);
      weightEdit = itemView.findViewById(R.id.weight_edit_text);
      repsEdit = itemView.findViewById(R.id.reps_edit_text);
      difficultyCircle = itemView.findViewById(R.id.difficulty_circle);
      unitText = itemView.findViewById(R.id.unit_text);
      countStack = itemView.findViewById(R.id.count_stack);

      swipeContainer = itemView.findViewById(R.id.exercise_set_swipeable_container);

      optionView1 = itemView.findViewById(R.id.option_view_1);
      optionView2 = itemView.findViewById(R.id.option_view_2);
      optionView3 = itemView.findViewById(R.id.option_view_3);
    }

    @Override
    public View getSwipeableContainerView() {
      return swipeContainer;
    }

    /**
     * Writes the width into the existing layout params and reapplies them, which requests a new
     * layout.
     */
    public final void setViewWidth(View view, int width) {
      final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.width = width;

      view.setLayoutParams(layoutParams);
    }

    /**
     * dX is on the same width-fraction scale as the 0.4 and 0.2 limits, negative for a left slide.
     * Left slides reveal options 1 and 2; right slides reveal option 3. Example: a 1000 px row
     * gives exactWidthToKeep 200; at dX -0.2, progress is 0.5, so optionView1 shifts to 0 and
     * optionView2 to 100; at -0.4 they reach -200 and 0.
     */
    @Override
    public void onSlideAmountUpdated(float dX, float dY, boolean isActive) {
      // Setup left options
      if (dX < 0) {
        final int containerWidth = itemView.getWidth();

        // The width available for each options
        final float exactWidthToKeep = 0.4f * containerWidth / 2f;

        // Round to nearest int
        final int widthToKeep = (int) (exactWidthToKeep + 0.5f);

        // The swipe progress over the left swipe limit
        final float progress = Math.max(0f, Math.min(0.4f, -dX)) / 0.4f;

        optionView1.setVisibility(View.VISIBLE);
        optionView2.setVisibility(View.VISIBLE);

        optionView3.setVisibility(View.INVISIBLE);

        // Set view width
        if (optionView1.getWidth() == 0) {
          setViewWidth(optionView1, widthToKeep);
          setViewWidth(optionView2, widthToKeep);
        }

        // Set translation
        optionView1.setTranslationX(-(int) (2 * progress * exactWidthToKeep + 0.5f) + widthToKeep);
        optionView2.setTranslationX(-(int) (1 * progress * exactWidthToKeep + 0.5f) + widthToKeep);

        // Setup right options
      } else if (dX > 0) {
        // Right slides use the same per-option width, 0.4 × row width / 2, but progress saturates
        // at the 0.2 limit: dX 0.1 gives progress 0.5.
        final int containerWidth = itemView.getWidth();

        // The width available for each options
        final float exactWidthToKeep = 0.4f * containerWidth / 2f;

        // Round to nearest int
        final int widthToKeep = (int) (exactWidthToKeep + 0.5f);

        // The swipe progress over the right swipe limit
        final float progress = Math.max(0f, Math.min(0.2f, dX)) / 0.2f;

        optionView3.setVisibility(View.VISIBLE);

        optionView1.setVisibility(View.INVISIBLE);
        optionView2.setVisibility(View.INVISIBLE);

        // Set view width
        if (optionView3.getWidth() == 0) {
          setViewWidth(optionView3, widthToKeep);
        }

        // Set translation
        optionView3.setTranslationX((int) TextHelpers.multiplyAddFloat(progress, exactWidthToKeep, 1f, 0.5f) - widthToKeep);
      }
    }
  }

  /**
   * Commits a row's weight and reps to its set and marks the set skipped, then rebinds the whole
   * list and notifies the WorkoutActivity. Focus is cleared from every recorded holder first.
   */
  public void saveSetValues(ExerciseAdapter.ExerciseViewHolder exerciseHolder, ExerciseSet set) {
    for(ExerciseAdapter.ExerciseViewHolder e : viewHolders) {
      e.weightEdit.clearFocus();
      e.repsEdit.clearFocus();
    }

    String weight = exerciseHolder.weightEdit.getText().toString();
    // An empty field takes its hint, so the suggested value is saved: an empty weight with hint
    // '100' stores volume 100.0.
    if (weight.length() == 0) {
      exerciseHolder.weightEdit.setText(exerciseHolder.weightEdit.getHint().toString());
      weight = exerciseHolder.weightEdit.getText().toString();
    }

    String reps = exerciseHolder.repsEdit.getText().toString();
    if (reps.length() == 0) {
      exerciseHolder.repsEdit.setText(exerciseHolder.repsEdit.getHint().toString());
      reps = exerciseHolder.repsEdit.getText().toString();
    }

    // Mapping the comma to a dot undoes a locale separator from String.format; text that still
    // isn't a number makes the parse throw NumberFormatException out of this method.
    set.volume = Double.parseDouble(weight.replace(',', '.'));
    set.targetReps =  Integer.parseInt(reps);


    // Hide the soft keyboard
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Identify focused element
    View focusView = ((Activity)context).getCurrentFocus();
    if (focusView != null) {
      // Hide keyboard
      imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // Set after the values are stored, so the rebind draws the row as done with the new numbers.
    set.skipped = true;
    self.notifyDataSetChanged();
    ((WorkoutActivity)context).onSetsChanged();
  }

  /**
   * Type 0 hides all three option views; any other type shows all three, and onSlideAmountUpdated
   * then hides the side not being swiped.
   */
  @Override
  public void onSetSwipeBackground(@NonNull RecyclerView.ViewHolder viewHolder, int position, int type) {
    final ExerciseViewHolder exerciseHolder = (ExerciseViewHolder) viewHolder;


    if (type == 0) {
      // No swipe background: hide the option views
      exerciseHolder.optionView2.setVisibility(View.GONE);
      exerciseHolder.optionView1.setVisibility(View.GONE);
      exerciseHolder.optionView3.setVisibility(View.GONE);

    } else {
      exerciseHolder.optionView2.setVisibility(View.VISIBLE);
      exerciseHolder.optionView1.setVisibility(View.VISIBLE);
      exerciseHolder.optionView3.setVisibility(View.VISIBLE);

    }
  }

  /**
   * For action states 2 and 4, a set already marked warmup or failed is reset to neither rather
   * than marked again; otherwise 2 marks warmup and 4 marks failed. Any other state returns a
   * reset, which also clears both flags.
   */
  @Nullable
  @Override
  public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(@NonNull RecyclerView.ViewHolder viewHolder, int position, int actionState) {
    ExerciseViewHolder exerciseHolder = (ExerciseViewHolder) viewHolder;

    com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction swipeAction;
    switch (actionState) {
      case 2:
        swipeAction = (sets.get(position).warmup || sets.get(position).failed) ? new ResetStateAction(this,  position) : new PrimarySwipeAction(this, position);
        break;
      case 4:
      swipeAction = (sets.get(position).warmup || sets.get(position).failed) ? new ResetStateAction(this, position) : new SecondarySwipeAction(this, position);
        break;
      default: // resets the animation
        swipeAction = new ResetStateAction(this, position);
        break;
    }
    return swipeAction;
  }

  /**
   * Lets the row slide back, clears both flags and rebinds the row, so bind sets its resting slide
   * to 0.
   */
  public class ResetStateAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault {
    public ExerciseAdapter adapter;
    public int position;

    public ResetStateAction(ExerciseAdapter adapterParam, int positionParam) {
      adapter = adapterParam;
      position = positionParam;
    }

    @Override
    public void onPerformAction() {
      adapter.sets.get(position).warmup = false;
      adapter.sets.get(position).failed = false;

      adapter.notifyItemChanged(position);
    }
  }

  /**
   * Keeps the row at its swiped position and marks the set failed; the rebind then rests the row
   * at 0.4.
   */
  public class SecondarySwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
    public ExerciseAdapter adapter;
    public int position;

    public SecondarySwipeAction(ExerciseAdapter adapterParam, int positionParam) {
      adapter = adapterParam;
      position = positionParam;
    }

    @Override public void onPerformAction() {
      adapter.sets.get(position).failed = true;
      adapter.sets.get(position).warmup = false;
      adapter.notifyItemChanged(position);
    }
  }

  /**
   * Marks the set warmup and clears failed; the rebind then rests the row at -0.4.
   */
  public class PrimarySwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
    public ExerciseAdapter adapter;
    public int position;

    public PrimarySwipeAction(ExerciseAdapter adapterParam, int positionParam) {
      adapter = adapterParam;
      position = positionParam;
    }

    @Override
    public void onPerformAction() {
      adapter.sets.get(position).warmup = true;
      adapter.sets.get(position).failed = false;
      adapter.notifyItemChanged(position);
    }
  }

  /**
   * Returns one fixed reaction mask for every row, whatever its position or size.
   */
  @Override
  public int onGetSwipeReactionType(@NonNull RecyclerView.ViewHolder viewHolder, int position, int viewWidth, int viewHeight) {
    // allowed swipe reactions
    return 8194;
  }

  // total number of rows
  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return sets == null ? 0 : sets.size();
  }

  @Override
  public long getItemId(int position) {
    // Supplies the stable id enabled in the constructor.
    return sets.get(position).setId;
  }

  /**
   * Clears focus from every recorded holder when a swipe begins, then rebinds every row.
   */
  @Override
  public void onSwipeItemStarted(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    ExerciseViewHolder exerciseViewHolder = (ExerciseViewHolder) viewHolder;

    // clear focus from all holders
    for(ExerciseAdapter.ExerciseViewHolder e : viewHolders) {
      e.weightEdit.clearFocus();
      e.repsEdit.clearFocus();
    }

    self.notifyDataSetChanged();
  }
}
