/*
 * Shows an exit-and-save confirmation in which the user drags a yes or a no control onto a trash
 * target instead of tapping it. onCreateView rewrites the shared action bar, turns
 * WorkoutUtils.enabled off while this screen is up and attaches a DragTouchListener to each
 * button. The listener moves a container with the finger through a GestureDetector and applies the
 * choice when the finger is lifted over the trash. A NO drop discards the session and finishes the
 * activity; any other drop either finishes with reset preferences when there are no records or
 * opens the workout summary.
 */
package app.workout.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.workout.Screen;
import app.workout.WorkoutUtils;
import app.workout.model.PurchaseRecord;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DragDropConfirmFragment extends Fragment {

    /**
     * Replaced by the hosting context in onCreateView, so the constructor argument matters only
     * until the view is created.
     */
    public WorkoutActivity workoutActivity;
    public TextView titleView;
    /**
     * Scratch values reused by isPointInView; each call overwrites them, so they hold only the
     * result of the last hit test.
     */
    public Rect dragBounds = new Rect();
    public int[] screenLocation = new int[2];
    /**
     * Becomes true once onScroll has moved a container, and is read on finger release to decide
     * whether the container snaps back.
     */
    public boolean dragged = false;
    public Button noButton,returnButton,yesButton,trashButton;
    /**
     * The yes button moves dragContainer and the no button moves confirmContainer; a drop hides
     * both, and a click on the trash shows them again.
     */
    public RelativeLayout dragContainer,confirmContainer;

    /**
     * The no-argument constructor lets the framework re-create the fragment; in that case
     * onCreateView takes workoutActivity from the context.
     */
    public DragDropConfirmFragment(){
    }

    public DragDropConfirmFragment(WorkoutActivity workoutActivity){

        this.workoutActivity= workoutActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        workoutActivity = (WorkoutActivity) getContext();
        ActionBar actionBar = workoutActivity.getSupportActionBar();
        // The custom layout has to be set first, because the title and side buttons are looked up
        // inside that custom view.
        actionBar.setCustomView(R.layout.actionbar);

        titleView = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button leftButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button rightButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        titleView.setText("EXIT & SAVE?");

        Typeface typefaceDemibold = Typeface
                .createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf");
        titleView.setTypeface(typefaceDemibold);

        // Hiding both side buttons leaves the drag choice and the return button as the only ways
        // off this screen.
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);

        // Stays false until the user returns or drops a choice, and both of those paths set it
        // back to true.
        WorkoutUtils.enabled = false;

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_drag_drop_confirm,container,false);

        dragContainer = (RelativeLayout) rootView.findViewById(R.id.rl_chatBot);
        yesButton = (Button) rootView.findViewById(R.id.yes_btn);
        confirmContainer = (RelativeLayout) rootView.findViewById(R.id.rl_chatBot2);
        noButton = (Button) rootView.findViewById(R.id.no_btn);
        trashButton = (Button) rootView.findViewById(R.id.trash);
        returnButton = (Button) rootView.findViewById(R.id.return_to_wo);

        // Each listener moves the container around its button rather than the button alone, so the
        // whole group follows the finger.
        yesButton.setOnTouchListener(new DragTouchListener(dragContainer));
        yesButton.setBackgroundResource(R.drawable.circle_outline);
        noButton.setOnTouchListener(new DragTouchListener(confirmContainer));
        noButton.setBackgroundResource(R.drawable.circle_outline);
        trashButton.setBackgroundResource(R.drawable.circle_drop);
        // Makes both containers visible again after a drop has set them to GONE.
        trashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dragContainer.setVisibility(View.VISIBLE);
                confirmContainer.setVisibility(View.VISIBLE);
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleView.setText("TODAY'S WORKOUT");
                // Going back restores the title and re-enables WorkoutUtils before or after the
                // pop, and no preferences are touched on this path.
                workoutActivity.navigator.popWithSlideRight();
                WorkoutUtils.enabled = true;
            }
        });

        return rootView;
    }

    /**
     * Hit test in screen coordinates: the view's local drawing rect is shifted by its position on
     * the screen and compared with a raw touch point. Example: a trash at screen (100, 800) that
     * is 120 by 120 gives bounds (100, 800) to (220, 920), so a release at raw (150, 850) is
     * inside and one at (250, 850) is not.
     */
    public static boolean isPointInView(DragDropConfirmFragment fragment, View view, int rawX, int rawY) {

        view.getDrawingRect(fragment.dragBounds);
        view.getLocationOnScreen(fragment.screenLocation);
        fragment.dragBounds.offset(fragment.screenLocation[0], fragment.screenLocation[1]);
        return fragment.dragBounds.contains(rawX, rawY);

    }

    /**
     * Touch listener for one choice button; it drags draggedView and applies the button's choice
     * when the finger is lifted over the trash.
     */
    public class DragTouchListener implements View.OnTouchListener {

        public GestureDetector gestureDetector;
        public View draggedView;

        public DragTouchListener(View draggedView) {
            // The gestureListener field initializer runs before this constructor body, so the
            // listener already exists when it is handed to the detector.
            gestureDetector = new GestureDetector(draggedView.getContext(), gestureListener);
            this.draggedView = draggedView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The drop is checked before the gesture detector sees the event, by testing the raw
            // release point against the trash's screen bounds.
            if (event.getAction() == MotionEvent.ACTION_UP && isPointInView(DragDropConfirmFragment.this, trashButton, (int) event.getRawX(), (int) event.getRawY())) {

                    dragContainer.setVisibility(View.GONE);
                    confirmContainer.setVisibility(View.GONE);
                    // The choice comes from the touched button's label, so only a label reading
                    // exactly NO takes the discard branch and any other label takes the save
                    // branch.
                    String dialogChoice = ((Button) v).getText().toString();

                    titleView.setText("TODAY'S WORKOUT");
                    WorkoutUtils.enabled = true;

                    if (dialogChoice.equals("NO")) {
                        // Discard path: the connection is released and the in-progress flags and
                        // the Started and Saved strings are reset before the activity finishes.
                        DragDropConfirmFragment.this.workoutActivity.releaseConnection();

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DragDropConfirmFragment.this.workoutActivity);
                        prefs.edit().putInt("ResumeRunningWorkout", 0).apply();
                        prefs.edit().putInt("RunningStandard", 1).apply();
                        prefs.edit().putInt("WorkoutInProgress", 0).apply();

                        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                                "MM/dd/yy", Locale.US);

                        prefs.edit().putString("Started", "").apply();
                        prefs.edit().putString("Saved", "").apply();

                        // The discarded session ends here, as a saved one does: the next workout
                        // starts from an empty list.
                        WorkoutActivity.viewModel = null;
                        WorkoutFragment.adapter = null;
                        DragDropConfirmFragment.this.workoutActivity.finish();
                    } else {

                        // Save path: the connection is released first, and then the outcome
                        // depends on the adapter's record list.
                        DragDropConfirmFragment.this.workoutActivity.releaseConnection();
                        List<PurchaseRecord> records = WorkoutFragment.adapter.items;

                        // A missing list leaves nothing to summarize, so the preferences are reset
                        // as in the discard path, LastReadiness is set to WorkoutUtils.defaultDate
                        // formatted down to milliseconds, and the activity finishes.
                        if (records == null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                                    Locale.US);

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DragDropConfirmFragment.this.workoutActivity);
                            prefs.edit().putString("Started", "").apply();
                            prefs.edit().putString("Saved", "").apply();
                            prefs.edit().putInt("ResumeRunningWorkout", 0).apply();
                            prefs.edit().putInt("RunningStandard", 1).apply();
                            prefs.edit().putInt("WorkoutInProgress", 0).apply();
                            prefs.edit().putString("LastReadiness", sdf.format(WorkoutUtils.defaultDate())).apply();
                            DragDropConfirmFragment.this.workoutActivity.finish();

                        } else if (records.size() == 0) {

                            // An empty list takes the same reset and finish steps as the missing
                            // list above.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                                    Locale.US);

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DragDropConfirmFragment.this.workoutActivity);
                            prefs.edit().putString("Started", "").apply();
                            prefs.edit().putString("Saved", "").apply();
                            prefs.edit().putInt("ResumeRunningWorkout", 0).apply();
                            prefs.edit().putInt("RunningStandard", 1).apply();
                            prefs.edit().putInt("WorkoutInProgress", 0).apply();
                            prefs.edit().putString("LastReadiness", sdf.format(WorkoutUtils.defaultDate())).apply();
                            DragDropConfirmFragment.this.workoutActivity.finish();

                        } else {
                            // With at least one record, the summary fragment receives the list and
                            // is shown on the workout screen while the activity stays open.
                            Fragment f = new WorkoutSummaryFragment(records);
                            DragDropConfirmFragment.this.workoutActivity.navigator.showFragment(Screen.WORKOUT, f, true);
                        }
                    }
                    // Cleared here so that the snap-back check below does not run for a container
                    // that has just been hidden.
                    dragged = false;
            }
            // Events the detector consumes, such as the initial down, scroll moves and a tap's
            // release, end here with true, so the view keeps receiving the gesture.
            if (gestureDetector.onTouchEvent(event))
                return true;

            // A release that the detector does not consume after a drag puts the container back at
            // its untranslated position.
            if (event.getAction() == MotionEvent.ACTION_UP && dragged) {
                dragged = false;
                draggedView.setTranslationX(0);
                draggedView.setTranslationY(0);
            }

            return false;
        }

        /**
         * Raw finger position minus the view's translation at touch-down, so the later translation
         * keeps the offset at which the view was grabbed.
         */
        private float startX;
        private float startY;


        public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent event) {
                // Example: with translation 0 and a down at rawX 300, startX becomes 300, and a
                // move to 340 gives translationX 40 in onScroll. If the view was already at 40 and
                // the down comes at 500, startX is 460, and a move to 520 gives 60.
                startX = event.getRawX() - draggedView.getTranslationX();
                startY = event.getRawY() - draggedView.getTranslationY();
                // Returning true makes onTouch return true for the down event, so the view
                // receives the rest of the gesture.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                // Sets the anchor again after a long press, so the movement continues from the
                // current translation.
                startX = event.getRawX() - draggedView.getTranslationX();
                startY = event.getRawY() - draggedView.getTranslationY();
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // A tap's release is consumed here, so a tap alone never reaches the snap-back
                // block.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
                // Marks a drag and moves the view so it follows the finger; while the finger is
                // over the trash, the trash shows the highlight drawable, and it returns to the
                // normal one otherwise.
                dragged = true;
                draggedView.setTranslationX(event2.getRawX() - startX);
                draggedView.setTranslationY(event2.getRawY() - startY);
                if(isPointInView(DragDropConfirmFragment.this, trashButton,(int) event2.getRawX(), (int) event2.getRawY()))
                    trashButton.setBackgroundResource(R.drawable.circle_highlight);
                else
                    trashButton.setBackgroundResource(R.drawable.circle_drop);



                return true;
            }

    };

}

}
