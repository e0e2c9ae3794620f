/*
 * Shows one exercise during a workout: an action bar with back, instructions, notes and charts
 * buttons, a running countdown stored back into the exercise, and a list made of two swipeable set
 * sections plus a stats section. When the "Polar" preference holds a device identifier instead of
 * "Disabled" or "Enabled", onCreateView also creates a Polar BLE API, hands it to WorkoutActivity
 * in place of any earlier one, and connects to that device. onPause and onResume tell that API
 * when the app moves between background and foreground. onDestroyView stops the timer and releases
 * the list helpers and adapters, leaving the Polar API with the activity. Notes and history open
 * as further fragments on the WORKOUT screen through the activity's navigator.
 */
package com.weldedor.sheikogold.workout;

import android.Manifest;
import android.bluetooth.le.ScanFilter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.R;

import app.databinding.ExerciseDetailBaseBinding2;
import app.workout.ui.AddSetListener;
import app.workout.ui.BlePowerListener;
import app.workout.ui.EmptyCallback;
import app.workout.ui.ExerciseNameListener;
import app.workout.ui.ExerciseStatsAdapter;
import app.workout.ui.HistoryTabsFragment;
import app.workout.ui.NotesFragment;
import app.workout.ui.ScrollRunnable;
import app.workout.ui.WorkoutButtonsAdapter;
import app.workout.ui.SectionHeaderAdapter;
import app.workout.Screen;
import app.workout.SecondsCountdown;
import app.workout.TrainingPhase;
import app.workout.edit.ExerciseAdapter;
import app.workout.edit.WorkoutSetAdapter;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.ui.helpers.TextHelpers;

import java.util.ArrayList;
import java.util.regex.Pattern;

import polar.com.sdk.api.errors.PolarInvalidArgument;

import polar.com.sdk.api.PolarBleApiDefaultImpl;

public class ExerciseViewFragment extends Fragment {
    
    public ExerciseViewFragment() {
    
    }
    
    /**
     * A horizontal layout manager that does not scroll the list to a child when that child gains
     * focus.
     */
    public class NotScrollingToFocuesChildrenLinearLayoutManager extends  LinearLayoutManager {
        protected NotScrollingToFocuesChildrenLinearLayoutManager() {
            super(getContext(), 0, false);
        }
        
        /**
         * Returning true reports the focus request as handled, so RecyclerView does not run its
         * default scroll to the child.
         */
        @Override
        public boolean onRequestChildFocus(RecyclerView parent, View child, View focused) {
            // prevent the scrolling to the focused child
            return true;
        }
    
        @Override
        public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
            return true;
        }
    }
    
    /**
     * Logs from this fragment appear under WorkoutActivity's tag.
     */
    public static final String TAG = WorkoutActivity.class.getSimpleName();
    
    /**
     * Stays null unless the "Polar" preference holds a device identifier; onPause and onResume
     * check for null before using it.
     */
    public polar.com.sdk.api.PolarBleApi polarApi;
    
    public PurchaseRecord exercise;
    
    public ArrayList<ExerciseSet> warmUps;
    
    public ArrayList<ExerciseSet> workSets;
    
    public ExerciseAdapter warmUpAdapter;
    
    public WorkoutSetAdapter workSetsAdapter;
    
    /**
     * Static, so it points to the adapter of the most recently created fragment; onDestroyView
     * sets it back to null.
     */
    public static ExerciseStatsAdapter statsAdapter;
    
    public RecyclerView recyclerView;
    
    public RecyclerView.LayoutManager layoutManager;
    
    public RecyclerView.Adapter warmUpWrapper;
    
    public RecyclerView.Adapter workSetsWrapper;
    
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager warmUpSnapHelper;
    
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager workSetsSnapHelper;
    
    public com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager itemAnimator;
    
    public ExerciseDetailBaseBinding2 binding;
    
    public String label;
    
    public int selectedIndex = 0;
    
    /**
     * Created in onCreateView and cancelled in onDestroyView; each tick writes the remaining
     * seconds into the exercise.
     */
    public SecondsCountdown timer;
    
    public ExerciseSet firstWarmUp = null;
    
    public ExerciseSet firstWorkSet = null;
    
    /**
     * TRUE only when the exercise's unit is the SPP or COMPETITION training phase.
     */
    public final Boolean isSppOrCompetition() {
        if (exercise.unit == TrainingPhase.SPP
                || exercise.unit == TrainingPhase.COMPETITION) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    
    /**
     * The delayed step of scheduleScrollToTop; ScrollRunnable reaches this fragment through it.
     */
    public abstract class ScrollOwner implements Runnable {
        /**
         * Holds the enclosing fragment, fixed when the Runnable is created.
         */
        public final ExerciseViewFragment fragment = ExerciseViewFragment.this;
    }

    /**
     * Supplies the exercise that onCreateView and the action bar buttons read; the empty
     * constructor leaves it null.
     */
    public ExerciseViewFragment(PurchaseRecord exercise) {
        this.exercise = exercise;
    }
    
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field until onDestroyView sets it to null.
        binding = (ExerciseDetailBaseBinding2) DataBindingUtil.inflate(inflater, R.layout.fragment_exercise_view, container, false);
        
        // Runs before the list is built, so the action bar buttons are in place as soon as the
        // view appears.
        setupActionBar();
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Any stored value other than "Disabled" and "Enabled" is taken as the identifier of the
        // device to connect to below.
        String polarMode = prefs.getString("Polar", "Disabled");
        
        if (!polarMode.equals("Disabled") && !polarMode.equals("Enabled")) {
            Context app = requireContext();
                polar.com.sdk.api.PolarBleApi tapi = PolarBleApiDefaultImpl.defaultImplementation(app, 1);
                polarApi = tapi;
                // An earlier exercise screen's API gives way to this one.
                WorkoutActivity session = (WorkoutActivity) requireActivity();
                // Only one API instance stays active for the activity: the previous one is shut
                // down before this one replaces it.
                if (session.polarApi != null) {
                    session.polarApi.shutDown();
                }
                session.polarApi = tapi;
        
            tapi.setPolarFilter(false);
            tapi.setApiLogger(EmptyCallback.INSTANCE);
            Log.d(TAG, "version: 3.0.2");
        
            polar.com.sdk.api.PolarBleApi api = polarApi;
            BlePowerListener blePowerListener = new BlePowerListener(this);
            // BlePowerListener receives the API's callbacks and gets this fragment so it can
            // update the screen.
            api.setApiCallback(blePowerListener);
        
            try {
                // An invalid identifier raises PolarInvalidArgument, which is only printed; the
                // screen goes on without a connection.
                polarApi.connectToDevice(polarMode);
            } catch (PolarInvalidArgument e) {
                e.printStackTrace();
            }
            
            // Asks for both location permissions with request code 1 while the device connection
            // is in use.
            requestPermissions(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 1);
        }
        
       binding.exerciseHeading.setText(exercise.exerciseName);
       
       TextView timerText = binding.subtitleText;
        // The countdown starts from the exercise's stored timestamp, so reopening the exercise
        // resumes where the last count stopped.
        timer  = new SecondsCountdown(exercise.timestamp) {
            @Override
            public void onSecondsRemaining(int secondsRemaining) {
                long seconds = secondsRemaining;
                exercise.timestamp = seconds;
                // Whole hours come from dividing by 3600 and seconds from the remainder of 60; for
                // 3725 seconds that gives 1 hour and 5 seconds, shown as 01:mm:05.
                int hours = (int) Math.floor(seconds / (60F * 60F));
                Object minutes = TextHelpers.modDivide(seconds, 60L * 60L, 60L);
                long remainder = seconds % 60L;
                String formatted = String.format("%02d:%02d:%02d", hours, minutes, remainder);
                timerText.setText(formatted);
            }
        };
       timer.start();
        // Shows the title of the first entry of getWarmupSets, or an empty text when the list is
        // empty or the title is null.
        String nextSetText = exercise.getWarmupSets().size() > 0 ? (exercise.getWarmupSets().get(0).title != null ? exercise.getWarmupSets().get(0).title : "") : "";
        binding.instructionsTxt.setText(nextSetText);
    
        warmUps = exercise.getWorkSets();
        workSets = exercise.getWarmupSets();
        firstWarmUp = warmUps.size() > 0 ? (ExerciseSet) TextHelpers.getFromEnd(warmUps, 1) : null;
    
        firstWorkSet = workSets.size() > 0 ? (ExerciseSet) TextHelpers.getFromEnd(workSets, 1) : null;
    
        recyclerView = binding.setsList;
        layoutManager = new LinearLayoutManager(getContext());
    
        itemAnimator = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        
        // While an item animation runs, vertical scroll gestures are intercepted so a swipe
        // animation is not cut short by scrolling.
        itemAnimator.setInterceptVerticalScrollingWhileAnimationRunning(true);
        itemAnimator.setEnabled(true);
        
        com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager workSetsAnimator = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        itemAnimator = workSetsAnimator;
    
        itemAnimator.setInterceptVerticalScrollingWhileAnimationRunning(true);
        itemAnimator.setEnabled(true);
        
        // Each set section gets its own swipe manager, and each manager wraps its own adapter
        // below.
        warmUpSnapHelper = new com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager();
        workSetsSnapHelper = new com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager();
        
        warmUpAdapter = new ExerciseAdapter(getActivity(), warmUps, 1, exercise, this);
        statsAdapter = new ExerciseStatsAdapter(exercise, getContext());
        workSetsAdapter = new WorkoutSetAdapter(getActivity(), workSets, 2, exercise, statsAdapter, this);
    
        // The swipe managers act only on the wrapped adapters, so the wrappers, not the raw
        // adapters, go into the composed adapter.
        warmUpWrapper = warmUpSnapHelper.createWrappedAdapter(warmUpAdapter);
        workSetsWrapper = workSetsSnapHelper.createWrappedAdapter(workSetsAdapter);
        AddSetListener addSetListener = new AddSetListener(this);
        ExerciseNameListener exerciseNameListener = new ExerciseNameListener(this);
        // The sections appear in the order added: warm-ups, work sets, then today's stats; each
        // button section pairs its wrapper with the listener for its button.
        com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter adapter = new com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter();
        adapter.addAdapter(new WorkoutButtonsAdapter(warmUpWrapper, addSetListener, "WARM-UPS", "ADD SET"));
        adapter.addAdapter(new WorkoutButtonsAdapter(workSetsWrapper, exerciseNameListener, "WORK-SETS", "ADD SET"));
        adapter.addAdapter(new SectionHeaderAdapter(statsAdapter, "TODAY'S STATS"));
        
        SimpleItemAnimator animator = new com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator();
        animator.setSupportsChangeAnimations(false); // disable change animations
        
        // The adapter is set before the guard and swipe managers attach to the same RecyclerView.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(animator);
        
        // The guard manager attaches before the swipe managers so its touch handling runs ahead of
        // theirs.
        itemAnimator.attachRecyclerView(recyclerView);
        
        warmUpSnapHelper.attachRecyclerView(recyclerView);
        workSetsSnapHelper.attachRecyclerView(recyclerView);

        return binding.getRoot();
    }
    
    /**
     * Waits one second on the calling thread's Looper, then posts a ScrollRunnable to the list;
     * the Handler needs a thread with a Looper, such as the main thread.
     */
    public void scheduleScrollToTop() {
        final Handler handler = new Handler();
        final Runnable r = new ScrollOwner() {
            public void run() {
                // Inside this anonymous class, this is the Runnable, not the fragment, so
                // ScrollRunnable receives the Runnable.
                // The view is gone when a rating or rest screen has replaced this one meanwhile.
                if (recyclerView != null)
                recyclerView.post(new ScrollRunnable(this));
            }
        };
        handler.postDelayed(r, 1000);
    }
    
    public void setupActionBar() {
        // Depends on the hosting activity being WorkoutActivity with a support action bar; all
        // four buttons are found inside the custom view set here.
        final androidx.appcompat.app.ActionBar actionbar = ((WorkoutActivity) requireActivity()).getSupportActionBar();
        actionbar.setCustomView(R.layout.actionbar_exercise_view);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayUseLogoEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(false);
    
        actionbar.setHomeAsUpIndicator(null);
    
        actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
    
        MaterialButton backButton = actionbar.getCustomView().findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is delegated to the activity, so it behaves like the system back
                // button.
                requireActivity().onBackPressed();
            }
        });
    
        MaterialButton infoButton = actionbar.getCustomView().findViewById(R.id.info_btn);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // The instruction text is stored in exercise.icon, and the video reference in
                // exercise.label.
                String instructions = exercise.icon.length() == 0
                    ? "No instructions are provided for this exercise."
                    : exercise.icon;
    
                String videoUrl = exercise.label;
                // The "Watch Video" button is added only when a video reference exists; otherwise
                // the dialog shows only the instructions.
                if (videoUrl.length() > 0)
                {
                    androidx.appcompat.app.AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(requireActivity());
                    builder.setTitle("Instructions");
                    builder.setMessage(instructions);
                    builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    builder.setNeutralButton("Watch Video", new DialogInterface.OnClickListener()
                         {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                String url = videoUrl;
                                // A reference containing "www" in any letter case, or one for
                                // which containsLiteral finds "http", is opened as a link. For
                                // example, a full YouTube watch address contains "www" and takes
                                // this branch.
                                boolean isYoutubeFullUrl = Pattern.compile(Pattern.quote("www"), Pattern.CASE_INSENSITIVE).matcher(url).find();
                                boolean isYoutubeUrl = isYoutubeFullUrl || TextHelpers.containsLiteral("http", 2, url);
    
                                // Links open in any app that handles browsable views of that
                                // address.
                                if (isYoutubeUrl) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                } else {
                                    // not a full or short url, only the video "slug" provided by youtube
                                    Intent intentApp = new Intent(Intent.ACTION_VIEW,
                                        TextHelpers.parseUri("vnd.youtube:", videoUrl));
                                    Intent intentBrowser = new Intent(Intent.ACTION_VIEW,
                                        TextHelpers.parseUri("http://www.youtube.com/watch?v=", videoUrl));
                                    
                                    // The YouTube app is tried first; if no app handles that
                                    // scheme, the same video id is opened as a web address.
                                    try {
                                        startActivity(intentApp);
                                    } catch (ActivityNotFoundException ex) {
                                        startActivity(intentBrowser);
                                    }
                                }
                            }
                        });
                    // show() builds the dialog and displays it in one step.
                    builder.show();
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(requireActivity());
                    builder.setTitle("Instructions");
                    builder.setMessage(instructions);
                    builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    builder.show();
                }
    
            }
        });
    
        MaterialButton notesButton = actionbar.getCustomView().findViewById(R.id.notes_btn);
        notesButton.setVisibility(View.VISIBLE);
        notesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to WorkoutActivity to reach its navigator; the notes screen
                // gets the work-sets adapter along with the exercise.
                WorkoutActivity activity = (WorkoutActivity)requireContext();
                activity.navigator.showFragment(Screen.WORKOUT, new NotesFragment(exercise, workSetsAdapter), true);
            }
        });
    
        MaterialButton chartsButton = actionbar.getCustomView().findViewById(R.id.charts_btn);
        chartsButton.setVisibility(View.VISIBLE);
        chartsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WorkoutActivity)requireActivity()).navigator.showFragment(Screen
                    .WORKOUT, new HistoryTabsFragment(exercise), true);
            }
        });
    }
    
    /**
     * Notifies the Polar API that the app went to the background, only when a device connection
     * was set up.
     */
    @Override
    public void onPause() {
        super.onPause();
    
        if (polarApi != null) {
            polarApi.backgroundEntered();
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        if (polarApi != null) {
            // reset scan filters
            polarApi.foregroundEntered();
        }
    }
    
    /**
     * Stops the timer and releases the list views; the Polar API keeps running for the screens
     * that replace this one, until WorkoutActivity shuts it down.
     */
    @Override
    public void onDestroyView() {
        // Runs before the fields below are cleared.
        super.onDestroyView();
    
        // Cancelled first so no tick writes to the subtitle view after the view is gone.
        timer.cancel();
        // Each helper is released and its field set to null, so a second release is skipped.
        if (warmUpSnapHelper != null)
        {
            warmUpSnapHelper.release();
            warmUpSnapHelper = null;
        }
    
        if (this.itemAnimator != null) {
            this.itemAnimator.release();
            this.itemAnimator = null;
        }
    
        if (this.recyclerView != null) {
            // Removing the animator and adapter lets the RecyclerView drop its references to the
            // composed adapter and its items.
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
    
        if (this.warmUpWrapper != null) {
            // releaseAll releases the warm-up wrapper together with the adapters it wraps.
            com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(this.warmUpWrapper);
            this.warmUpWrapper = null;
        }
    
        binding = null;
        warmUpAdapter = null;
        workSetsAdapter = null;
        // Clearing the static field keeps the adapter and its exercise from outliving this view.
        statsAdapter = null;
        layoutManager = null;
        timer = null;
        super.onDestroyView();
    }
    
}
