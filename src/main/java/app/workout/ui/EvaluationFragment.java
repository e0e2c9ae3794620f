/*
 * Runs the post-workout evaluation screen: it blanks the action bar, clears WorkoutUtils.enabled,
 * and lets the user pick one of five rating images and type notes. The selection is kept only in
 * image alpha, which getSelectedRating turns back into a number from 1 to 5. The done button
 * copies rating and notes into the shared record, writes it on a new thread, and 100 ms later logs
 * a first-save analytics event when the repository holds one summary, clears
 * WorkoutActivity.viewModel and WorkoutFragment.adapter, finishes the activity and sets
 * WorkoutUtils.enabled again. Creating the view also hands an AlarmScheduler to a single-thread
 * executor.
 */
package app.workout.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.Parse;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.DbWriteTask;
import app.workout.WorkoutUtils;
import app.workout.model.WorkoutRecord;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The record given to the constructor is changed in place on save, not replaced.
 */
public class EvaluationFragment extends Fragment {

    /**
     * Save writes rating and, when typed, notes into this object before handing it to DbWriteTask.
     */
    public WorkoutRecord record;
    public TextInputEditText notesInput;
    /**
     * Filled in onCreateView; getSelectedRating walks these entries, so it needs the view created
     * first or it meets null slots.
     */
    public ImageView[] ratingViews = new ImageView[5];

    public EvaluationFragment(WorkoutRecord record) {
        this.record = record;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Each view creation repeats every side effect here: action bar setup, the enabled flag,
     * listeners and the alarm task.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_evaluation, container, false);

        // Set up action bar
        ActionBar actionBar = ((WorkoutActivity) requireActivity()).getSupportActionBar();
        // The custom view must be set before getCustomView is used below to find the title and the
        // two buttons.
        actionBar.setCustomView(R.layout.actionbar);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeAsUpIndicator(null);

        TextView title = actionBar.getCustomView().findViewById(R.id.action_bar_title);
        // The typeface is loaded from assets on every view creation.
        Typeface face = Typeface.createFromAsset(requireActivity().getAssets(),
                "fonts/novecento_wide_demibold.ttf");
        title.setTypeface(face);
        title.setText("");

        MaterialButton backButton = actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        // INVISIBLE rather than GONE, so both buttons keep their space in the bar while hidden.
        backButton.setVisibility(View.INVISIBLE);

        MaterialButton deleteButton = actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        deleteButton.setVisibility(View.INVISIBLE);

        // Cleared while this screen is shown; only the successful save path below sets it back to
        // true.
        WorkoutUtils.enabled = false;

        // Apply ratings logic
        ratingViews[0] = (ImageView) view.findViewById(R.id.rating_one);
        ratingViews[1] = (ImageView) view.findViewById(R.id.rating_two);
        ratingViews[2] = (ImageView) view.findViewById(R.id.rating_three);
        ratingViews[3] = (ImageView) view.findViewById(R.id.rating_four);
        ratingViews[4] = (ImageView) view.findViewById(R.id.rating_five);

        for (int i = 0; i < ratingViews.length; i++) {
            ImageView ratingView = ratingViews[i];
            // 254 rather than 255 so all images look full but none counts as selected, since
            // getSelectedRating matches exactly 255.
            ratingView.setImageAlpha(254);
            ratingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On finger lift all five dim to 40, then the touched one goes to 255; tapping
                    // the fourth leaves alphas 40, 40, 40, 255, 40 and a rating of 4.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        for (int i = 0; i < ratingViews.length; i++) {
                            ratingViews[i].setImageAlpha(40);
                        }
                        ratingView.setImageAlpha(255);
                    }
                    // Returning false leaves the event unconsumed, so the image's other touch
                    // handling still runs.
                    return false;
                }
            });
        }

        // Apply note logic
        notesInput = view.findViewById(R.id.notes_input);

        // Apply done button logic
        MaterialButton doneButton = view.findViewById(R.id.done_button);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero means no image is at alpha 255, so nothing is saved and the dialog below
                // asks for a rating instead.
                if (getSelectedRating(EvaluationFragment.this) > 0) {
                    record.rating = getSelectedRating(EvaluationFragment.this);
                    // Empty notes leave record.notes as it was; requireNonNull throws if the input
                    // returns null text.
                    if (Objects.requireNonNull(notesInput.getText()).toString().length() > 0)
                        record.notes = notesInput.getText().toString();

                    // The write runs on its own thread and nothing here waits for it.
                    new Thread(new DbWriteTask(WorkoutActivity.repository, record)).start();
                    // Handler() binds to the looper of the thread handling the click; the 100 ms
                    // gap lets the write thread run before summaries are counted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Add firebase analytic for saving first workout
                            ArrayList summaries = (ArrayList) WorkoutActivity.repository.getSummaries();
                            // Exactly one stored summary after this save marks it as the first
                            // saved workout.
                            if (summaries.size() == 1) {
                                FirebaseAnalytics.getInstance(
                                        Parse.getApplicationContext()).logEvent("Saved_First_Workout", null);
                            }
                            // The saved session ends here: the next workout starts from an
                            // empty list, not from this one's exercises.
                            WorkoutActivity.viewModel = null;
                            WorkoutFragment.adapter = null;
                            // The fragment may be detached by the time the delayed task runs, so
                            // the activity is checked before finishing it.
                            if (getActivity() != null) getActivity().finish();
                            WorkoutUtils.enabled = true;
                        }
                    }, 100);
                }
                else {
                    // Notify user that a rating must be given
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                    AlertDialog.Builder params = builder;
                    params.setTitle("Wait");
                    params.setMessage("You haven't indicated how satisfied you are with the workout you " +
                            "just finished. Please do so now");
                    params.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // show() on the builder creates and displays the dialog; tapping OK closes it
                    // with no other effect.
                    builder.show();
                }
            }
        });

        // Background task started when the evaluation screen is created
        ExecutorService e = Executors.newSingleThreadExecutor();
        // AlarmScheduler receives this fragment and runs off the main thread, once per view
        // creation.
        e.execute(new AlarmScheduler(this));

        return view;
    }

    /**
     * Returns the first image at alpha 255 mapped by its id to 1 to 5, or 0 when none is at 255;
     * the default branch covers an id that is none of the five.
     */
    public static int getSelectedRating(EvaluationFragment fragment) {
        for (final ImageView ratingView : fragment.ratingViews) {
            if (ratingView.getImageAlpha() == 255) {
                switch (ratingView.getId()) {
                    case R.id.rating_one:
                        return 1;
                    case R.id.rating_two:
                        return 2;
                    case R.id.rating_three:
                        return 3;
                    case R.id.rating_four:
                        return 4;
                    case R.id.rating_five:
                        return 5;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }
    
}
