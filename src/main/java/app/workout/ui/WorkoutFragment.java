/*
 * Shows today's workout. It builds the action bar from the stored workout type and the device
 * address, wraps the exercise list in drag-drop and swipe wrappers inside a composed adapter, and
 * sets up an elapsed-time display from a stored start time. Default preferences supply the workout
 * type, start time, last readiness time and regeneration count. The shared view model's exercise
 * data is observed once the activity exists, and onDestroyView releases the list managers and
 * drops view references. A static helper checks an eight-hour window since the last readiness time
 * and picks one of two dialogs.
 */
package app.workout.ui;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.button.MaterialButton;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.databinding.ListTitleBinding;
import app.viewmodel.WorkoutViewModel;
import app.workout.SecondsCountdown;
import app.workout.WorkoutUtils;
import app.workout.edit.WorkoutListAdapter;
import app.workset.listener.SetChangeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WorkoutFragment extends Fragment {

  /**
   * These callbacks are built once per fragment and passed to the WorkoutListAdapter in
   * onCreateView. Each one holds this fragment so it can reach its fields.
   */
  public final SetChangeListener readinessListener = new ResultCallback(this);
  public final SetChangeListener.SetReorderListener exerciseListener = new WorkoutFragmentListener(this);
  public final SetChangeListener.SetDeselectListener setListener = new RestTimerListener(this);
  public final SetChangeListener.SetSelectListener progressListener = new FragmentHolder(this);

  public RecyclerView recyclerView;
  public RecyclerView.LayoutManager layoutManager;
  /**
   * Holds the touch-action guard manager, which is set to intercept vertical scrolling while an
   * item animation runs and is released in onDestroyView.
   */
  public RecyclerViewTouchActionGuardManager itemAnimator;
  public RecyclerView.Adapter wrappedAdapter;
  /**
   * Drag-and-drop manager. Its wrapper sits directly around the list adapter, and onPause cancels
   * any drag in progress.
   */
  public RecyclerViewDragDropManager expandableManager;
  public RecyclerViewSwipeManager swipeManager;

  public ListTitleBinding binding;
  public TextView timerView;

  /**
   * These fields are static, so each onCreateView replaces the shared list adapter and stats
   * adapter. onDestroyView clears timerState but leaves adapter set.
   */
  public static WorkoutListAdapter adapter;
  public static WorkoutStatsAdapter timerState;
  /**
   * Lets the anonymous click listeners and the countdown reach the fragment, because inside them
   * this refers to the listener itself.
   */
  public final WorkoutFragment self = this;
  public SharedPreferences prefs;
  public Map<String,Object> extras;

  /**
   * Seconds since the stored start time. It is set in onCreateView and again on each countdown
   * tick through updateTimerText.
   */
  public long elapsedSeconds;
  public SecondsCountdown countdownTimer;

  public boolean timerStarted;

  /**
   * Formats seconds as zero-padded hours, minutes and seconds. For example, 3725 gives 1 hour
   * (3725/3600 floored), 2 minutes (125/60) and 5 seconds, shown as 01:02:05. Hours are not
   * wrapped at 24, and the value is also stored in elapsedSeconds.
   */
  public static void updateTimerText(WorkoutFragment instance, TextView t, long seconds) {
    instance.elapsedSeconds = seconds;
    t.setText(String.format("%02d:%02d:%02d", (int) Math.floor((float) seconds/3600), (seconds % 3600) / 60, seconds % 60));
  }

  /**
   * Reads the last readiness time and regeneration count from preferences. An empty or unparsable
   * readiness string leaves saveDate at the default date, and the same-day check below then
   * returns early. Otherwise the time since readiness becomes float hours, and nothing is shown at
   * 8 hours or more.
   */
  public static void showTimeRemaining(WorkoutFragment instance) {
    String readinessDate = instance.prefs.getString("LastReadiness", "");
    int regenCount = instance.prefs.getInt("RegenCount", 0);
    Date saveDate = WorkoutUtils.defaultDate();
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
      saveDate = format.parse(readinessDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Date currentDate = WorkoutUtils.defaultDate();
    Date localDate = new Date();
    Calendar cal1 = Calendar.getInstance();
    Calendar cal2 = Calendar.getInstance();
    cal1.setTime(saveDate);
    cal2.setTime(currentDate);
    boolean isSameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
        cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);

    // nothing to show while no readiness date other than the default one is stored
    if (isSameDay) {
      return;
    }

    // For example, a readiness time 5.5 hours ago gives 19800 seconds, 330 minutes and 5.5 hours.
    // The int cast truncates this to 5, so the dialog reports 3 hours left.
    long seconds = TimeUnit.MILLISECONDS.toSeconds(localDate.getTime() - saveDate.getTime());
    float minutes = ((float) seconds / 60);
    float hours = minutes / 60;

    if (!(hours < 8)) {
      return;
    }

    int h1 = 8;

    int hoursLeft = h1 - (int) hours;
    String less4Hours = "This workout is valid for the next " + hoursLeft + " hours. You can exit (without saving) and come back to it later. If you need to get a new workout (e.g. you don't have the equipment for this one), exit this workout and edit your active exercise pools. Alternatively, you can ask for a new workout NOW using your current exercise pools.";
    String warning = "This workout is valid for the next " + hoursLeft + " hours. You can exit (without saving) and come back to it later.";

    // A regeneration count of exactly 1 gets only an acknowledgement button. Any other count,
    // including the default 0, also gets a New Workout button.
    if (regenCount == 1) {
      new MaterialAlertDialogBuilder(instance.getActivity())
              .setTitle("Time Remaining")
              .setMessage(warning)
              .setPositiveButton("Got it!", new NoOpWorkoutDialogListener(instance))
              .show();
    } else {
      new MaterialAlertDialogBuilder(instance.getActivity())
              .setTitle("Time Remaining")
              .setMessage(less4Hours)
              .setPositiveButton("Got it!", new DismissClickListener(instance))
              .setNegativeButton("New Workout", new NewWorkoutPromptListener(instance))
              .show();
    }

  }

  /**
   * Creates the shared view model only if none exists yet, scoped to this fragment. Its exercise
   * list is observed with the view's lifecycle, so updates stop once the view is destroyed.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (WorkoutActivity.viewModel == null) {
      WorkoutActivity.viewModel = new ViewModelProvider(this).get(WorkoutViewModel.class);
    }
    final WorkoutListObserver observer = new WorkoutListObserver(this);
    WorkoutActivity.viewModel.exerciseLiveData.observe(this.getViewLifecycleOwner(), observer);
  }
  @Override
  public View onCreateView(
          LayoutInflater inflater, final ViewGroup container,
          Bundle savedInstanceState
  ) {
    binding = DataBindingUtil
            .inflate(inflater, R.layout.fragment_workout, container, false);

    prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    // Sheiko and Cached-Sheiko workouts get a menu button or a timer button. Any other type,
    // including the Freestyle default, gets a Bluetooth reconnect button or the default layout. A
    // non-empty device address picks the device button in both branches, so the host must be a
    // WorkoutActivity with a non-null deviceAddress. Both branches then set the same display
    // flags, title font and text, and finished button.
    String workoutType = prefs.getString("WorkoutType","Freestyle");
    if (workoutType.equals("Sheiko") || workoutType.equals("Cached-Sheiko")) {
      ActionBar actionBar = ((WorkoutActivity) getContext()).getSupportActionBar();
      if (((WorkoutActivity)getContext()).deviceAddress.length() > 0) {
        actionBar.setCustomView(R.layout.actionbar_menu_icon);
        Button menu_button = (MaterialButton) actionBar.getCustomView().findViewById(R.id.menu_btn);
        menu_button.setVisibility(View.VISIBLE);
        menu_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            confirm();
          }
          // Both menu items go to WorkoutMenuListener, which receives the same array that the
          // dialog lists.
          public void confirm() {
            final CharSequence[] items = {"Check workout time remaining", "Reconnect to VELOS-ID"};
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(self.requireActivity());
            builder.setTitle("What would you like to do?");
            builder.setItems(items, new WorkoutMenuListener(self, items));
            builder.setPositiveButton("OK", new EmptyClickListener(self));
            AlertDialog alert = builder.create();
            alert.show();
          }
        });
      } else {
        actionBar.setCustomView(R.layout.actionbar_timer_icon);
        Button timer_button = (MaterialButton) actionBar.getCustomView().findViewById(R.id.timer_btn);
        timer_button.setVisibility(View.VISIBLE);
        timer_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showTimeRemaining(self);
          }
        });
      }

      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayUseLogoEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setHomeAsUpIndicator(null);

      TextView title = (actionBar.getCustomView().findViewById(R.id.action_bar_title));
      title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
      title.setText("Today's Workout");

      Button finished_button = (MaterialButton) actionBar.getCustomView().findViewById(R.id.finished_btn);
      finished_button.setVisibility(View.VISIBLE);
      // Finishing goes through the activity's back handling rather than removing the fragment
      // directly.
      finished_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().onBackPressed();
        }
      });
    } else {
      ActionBar actionBar = ((WorkoutActivity)getContext()).getSupportActionBar();
      if (((WorkoutActivity)getContext()).deviceAddress.length() > 0) {
        actionBar.setCustomView(R.layout.actionbar_bluetooth_icon);
        Button bluetooth_button = (MaterialButton) actionBar.getCustomView().findViewById(R.id.bluetooth_btn);
        bluetooth_button.setVisibility(View.VISIBLE);

        bluetooth_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((WorkoutActivity)getContext()).reconnectDevice();
          }
        });
      } else {
        actionBar.setCustomView(R.layout.actionbar_workout_default);
      }

      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayUseLogoEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setHomeAsUpIndicator(null);

      TextView title = (actionBar.getCustomView().findViewById(R.id.action_bar_title));
      title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
      title.setText("Today's Workout");

      Button finished_button = (MaterialButton) actionBar.getCustomView().findViewById(R.id.finished_btn);
      finished_button.setVisibility(View.VISIBLE);
      finished_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().onBackPressed();
        }
      });
    }
    recyclerView = binding.list;

    layoutManager = new LinearLayoutManager(getContext());

    itemAnimator = new RecyclerViewTouchActionGuardManager();
    itemAnimator.setInterceptVerticalScrollingWhileAnimationRunning(true);
    itemAnimator.setEnabled(true);

    itemAnimator = new RecyclerViewTouchActionGuardManager();
    itemAnimator.setInterceptVerticalScrollingWhileAnimationRunning(true);
    itemAnimator.setEnabled(true);

    expandableManager = new RecyclerViewDragDropManager();
    // The drawable is cast to NinePatchDrawable, so this resource must be a nine-patch image.
    expandableManager.setDraggingItemShadowDrawable((NinePatchDrawable) getContext().getDrawable(R.drawable.material_shadow_z3));

    // swipe manager
    swipeManager = new RecyclerViewSwipeManager();

    // Default adapter
    adapter = new WorkoutListAdapter(readinessListener, exerciseListener, setListener, progressListener);
    // The stats adapter stays outside the wrapper chain and is placed under its own section header
    // in the second composed segment.
    timerState = new WorkoutStatsAdapter(getContext(), this);

    // wrap the list adapter for the item manager
    RecyclerView.Adapter baseAdapter = adapter;
    // The wrapping order is list adapter, then drag-drop wrapper, then swipe wrapper.
    RecyclerView.Adapter wrappedAdapterExpandable = expandableManager.createWrappedAdapter(baseAdapter);
    wrappedAdapter = wrappedAdapterExpandable;
    // The swipe wrapper goes around the expandable one, so wrappedAdapter ends up as the outer
    // wrapper while the manager's mWrapperAdapter keeps the inner one.
    wrappedAdapter = swipeManager.createWrappedAdapter(wrappedAdapterExpandable);

    WorkoutNavigator navigator = new WorkoutNavigator(this);
    ComposedAdapter headerAdapter =
        new ComposedAdapter();

    // The wrapped list and the navigator for the two button labels form the first segment of the
    // composed adapter, and the summary forms the second.
    WorkoutButtonsAdapter component1 = new
            WorkoutButtonsAdapter(wrappedAdapter, navigator,
            "LET'S DO IT!", "ADD EXERCISE");
    headerAdapter.addAdapter(component1);
    SectionHeaderAdapter component2 = new SectionHeaderAdapter(timerState, "WORKOUT SUMMARY");
    headerAdapter.addAdapter(component2);

    final SimpleItemAnimator animator = new SwipeDismissItemAnimator();
    animator.setSupportsChangeAnimations(false); // disable change animations

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(headerAdapter);
    recyclerView.setItemAnimator(animator);

    itemAnimator.attachRecyclerView(recyclerView);
    swipeManager.attachRecyclerView(recyclerView);

    // attach the item manager to the list
    expandableManager.attachRecyclerView(recyclerView);

    timerView = binding.title;

    // An empty Started value or the value "02/01/00" skips parsing. In both cases, as after a
    // parse failure, startDate keeps the default date, so no countdown is created.
    String started = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("Started", "");
    Date startDate = WorkoutUtils.defaultDate();
    if (started.length() > 0 && !started.equals("02/01/00")) {
      try {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        startDate = format.parse(started);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    Calendar cal1 = Calendar.getInstance();
    Calendar cal2 = Calendar.getInstance();
    cal1.setTime(startDate);
    cal2.setTime(WorkoutUtils.defaultDate());
    Date localDate = new Date();
    boolean isSameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
            cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);

    // the timer only runs when a start date other than the default one is stored
    if (!isSameDay) {
      // For example, a start 10 minutes ago gives 600. The countdown is only constructed here,
      // starting from that value. Each tick rewrites the title through updateTimerText.
      this.elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(localDate.getTime() - startDate.getTime());
      this.countdownTimer =
              new SecondsCountdown(elapsedSeconds) {
                @Override
                public void onSecondsRemaining(int seconds) {
                  updateTimerText(self, self.timerView, seconds);
                }
              };
    }

    return binding.getRoot();
  }

  @Override public void onPause() {
    // Ends any drag in progress before the fragment pauses, so no item is left in a dragging
    // state.
    expandableManager.cancelDrag();
    super.onPause();
  }

  /**
   * Releases the list helpers while mRecyclerView still points at the RecyclerView, because removing
   * listeners and the decoration needs it; mRecyclerView is cleared only after that. Every field that could
   * hold the old view is cleared.
   */
  @Override public void onDestroyView() {
    if (expandableManager != null) {
      expandableManager.release();
      expandableManager = null;
    }

    if (swipeManager != null) {
      swipeManager.release();
      swipeManager = null;
    }

    if (itemAnimator != null) {
      itemAnimator.release();
      itemAnimator = null;
    }

    // The list's item animator and adapter are detached before the reference is dropped, so the
    // list no longer holds the composed adapter.
    if (recyclerView != null) {
      recyclerView.setItemAnimator(null);
      recyclerView.setAdapter(null);
      recyclerView = null;
    }

    if (wrappedAdapter != null) {
      // releaseAll walks the wrapper chain from the outer swipe wrapper, so the drag-drop wrapper
      // inside it is released too.
      WrapperAdapterUtils.releaseAll(wrappedAdapter);
      wrappedAdapter = null;
    }

    layoutManager = null;
    timerState = null;
    binding = null;
    countdownTimer = null;
    super.onDestroyView();
  }
}
