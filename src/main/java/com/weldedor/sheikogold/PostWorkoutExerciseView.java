/*
 * Shows one recorded workout's sets and stats in a single scrolling list. onCreateView switches
 * the activity's action bar to the exercise layout and gives its back, instructions, notes and
 * charts buttons listeners that hold this fragment. It fills the heading, an hh:mm:ss subtitle and
 * the instructions text from the workout record. It then builds two set adapters and a stats
 * adapter, wraps each set adapter with its own swipe manager, and joins all three under section
 * headers in one ComposedAdapter. onDestroyView releases the managers and drops the view-scoped
 * references; the workout has to arrive through the one-argument constructor before the view is
 * made.
 */
package com.weldedor.sheikogold;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.button.MaterialButton;

import app.databinding.ExerciseDetailBaseBinding2;
import app.ui.BackClickListener;
import app.ui.ExerciseInstructionsClickListener;
import app.ui.ExerciseNotesClickListener;
import app.ui.ShowChartsClickListener;
import app.workout.edit.ExerciseSetAdapter;
import app.workout.edit.WorksetAdapter;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.ui.ExerciseStatsAdapter;
import app.workout.ui.SectionHeaderAdapter;

import java.util.ArrayList;

public class PostWorkoutExerciseView extends Fragment {


    /**
     * Static, so every PostWorkoutExerciseView shares one instance; each onCreateView replaces it,
     * and any instance's onDestroyView sets it to null.
     */
    public static ExerciseStatsAdapter statsAdapter;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter warmUpWrappedAdapter;
    /**
     * Each set section gets its own swipe manager, which wraps that section's adapter and is
     * attached to the same RecyclerView.
     */
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager warmUpWrapperManager;
    public RecyclerView.Adapter workSetWrappedAdapter;
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager workSetWrapperManager;
    public com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager touchManager;
    public ExerciseDetailBaseBinding2 binding;
    public WorksetAdapter workSetAdapter;
    public ArrayList<ExerciseSet> workSets;
    public ArrayList<ExerciseSet> warmUpSets;


    public ExerciseSetAdapter warmUpAdapter;



    /**
     * Record being shown, set by the one-argument constructor; onCreateView reads its name,
     * timestamp and set lists without a null check.
     */
    public PurchaseRecord workout;

    /**
     * Set in onCreateView to the last element of the matching list, or null when that list is
     * empty.
     */
    public ExerciseSet firstWarmUpSet = null;
    public ExerciseSet firstWorkSet = null;







    /**
     * A fragment created through this constructor has no workout.
     */
    public PostWorkoutExerciseView() {}

    public PostWorkoutExerciseView(PurchaseRecord workout) {
        this.workout = workout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exercise_view, container, false);
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        // Replaces whatever custom view the action bar held; the flags below make that custom view
        // and the title show, with no up arrow.
        actionBar.setCustomView(R.layout.actionbar_exercise_view);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeAsUpIndicator(null);
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.white)));
        Button backButton = (MaterialButton)actionBar.getCustomView().findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));

        Button infoButton = (MaterialButton)actionBar.getCustomView().findViewById(R.id.info_btn);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new ExerciseInstructionsClickListener(this));

        Button notesButton = (MaterialButton)actionBar.getCustomView().findViewById(R.id.notes_btn);
        notesButton.setVisibility(View.VISIBLE);
        notesButton.setOnClickListener(new ExerciseNotesClickListener(this));

        Button chartsButton = (MaterialButton)actionBar.getCustomView().findViewById(R.id.charts_btn);
        chartsButton.setVisibility(View.VISIBLE);
        chartsButton.setOnClickListener(new ShowChartsClickListener(this));

        binding.exerciseHeading.setText(workout.exerciseName);
        // The timestamp is treated as a count of seconds and shown as hours, minutes and seconds:
        // 3725 gives floor(3725/3600.0)=1, (3725%3600)/60=2 and 3725%60=5, so "01:02:05".
        long timestamp = workout.timestamp;
        workout.timestamp = timestamp;
        // hours:minutes:seconds
        binding.subtitleText.setText(String.format("%02d:%02d:%02d", (int) Math.floor(timestamp / 3600.0F),
                (timestamp % 3600L) / 60L, timestamp % 60L));
        String timerText;
        // The assignment sits inside the condition, so get(0) runs only when the list is
        // non-empty; an empty list or a null title leaves the text empty.
        if (workout.getWarmupSets().size() <= 0 || (timerText = workout.getWarmupSets().get(0).title) == null) {
            timerText = "";
        }
        binding.instructionsTxt.setText(timerText);

        warmUpSets = workout.getWorkSets();
        workSets = workout.getWarmupSets();

        firstWarmUpSet = warmUpSets.size()>0?warmUpSets.get(warmUpSets.size() - 1):null;
        firstWorkSet = workSets.size()>0?workSets.get(workSets.size() - 1):null;

        // 1.1. Set recyclerView and layoutManager
        recyclerView = binding.setsList;
        layoutManager = new LinearLayoutManager(getContext());

        // 1.2. touch manager
        touchManager = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        // Blocks vertical scrolling while item animations are running, so a scroll cannot start in
        // the middle of one.
        touchManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        touchManager.setEnabled(true);


        // 1.3. touch manager, created again
        touchManager = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        touchManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        touchManager.setEnabled(true);

        // 1.4. Set wrapper managers
        warmUpWrapperManager = new com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager();
        workSetWrapperManager = new com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager();

        // 1.5. Set adapters
        warmUpAdapter = new ExerciseSetAdapter(getActivity(), warmUpSets, 1, workout, this);
        statsAdapter = new ExerciseStatsAdapter(workout, getContext());
        workSetAdapter = new WorksetAdapter(getActivity(), workSets, 2, workout, statsAdapter, this);



        // 1.5.2. wrap adapters
        warmUpWrappedAdapter = warmUpWrapperManager.createWrappedAdapter(warmUpAdapter);
        workSetWrappedAdapter = workSetWrapperManager.createWrappedAdapter(workSetAdapter);

        // 1.6. Set concatenatedAdapter
        com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter concatenatedAdapter = new com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter();
        // Sections appear in the order they are added: warm-ups, work-sets, then stats; the stats
        // adapter goes in unwrapped, so no swipe manager handles its rows.
        concatenatedAdapter.addAdapter(new SectionHeaderAdapter(warmUpWrappedAdapter, "WARM-UPS"));
        concatenatedAdapter.addAdapter(new SectionHeaderAdapter(workSetWrappedAdapter, "WORK-SETS"));
        concatenatedAdapter.addAdapter(new SectionHeaderAdapter(statsAdapter, "TODAY'S STATS"));

        // 1.7. Adding animator
        SimpleItemAnimator animator = new com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator();
        // With change animations off, a notified item change rebinds the row in place instead of
        // cross-fading between the old and new views.
        animator.setSupportsChangeAnimations(false);


        // 1.8. Setting up recyclerView
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(concatenatedAdapter);
        recyclerView.setItemAnimator(animator);


        // 1.9. Touch and Wrapper Manager setups
        touchManager.attachRecyclerView(recyclerView);
        warmUpWrapperManager.attachRecyclerView(recyclerView);
        workSetWrapperManager.attachRecyclerView(recyclerView);


        return binding.getRoot();

    }

    /**
     * Releases the warm-up swipe manager and the touch guard, detaches the animator and adapter
     * from the RecyclerView, and releases the wrapped warm-up adapter chain. It then nulls the
     * view-scoped fields so the next onCreateView rebuilds them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (warmUpWrapperManager != null) {
            warmUpWrapperManager.release();
            warmUpWrapperManager = null;
        }

        if (touchManager != null) {
            touchManager.release();
            touchManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (warmUpWrappedAdapter != null) {
            com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(warmUpWrappedAdapter);
            warmUpWrappedAdapter = null;
        }

        binding = null;
        warmUpAdapter = null;
        workSetAdapter = null;
        statsAdapter = null;
        layoutManager = null;


        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Horizontal (orientation 0), non-reversed layout manager that takes its context from the
     * enclosing fragment. Both focus overrides return true, telling the RecyclerView the child's
     * focus request is handled, so it does not scroll to the focused child.
     */
    public class NotScrollingToFocuesChildrenLinearLayoutManager extends LinearLayoutManager {

        protected NotScrollingToFocuesChildrenLinearLayoutManager() {
            super(getContext(), 0, false);
        }

        @Override
        public boolean onRequestChildFocus(RecyclerView parent, View child, View focused) {
            return true; // handled
        }

        @Override
        public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
            return true; // handled
        }
    }



}
