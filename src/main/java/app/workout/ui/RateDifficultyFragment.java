/*
 * Lets the user rate a finished set on a five-step difficulty scale and stores the rating on that
 * set. It must be built with the session constructor, because the click handler uses currentSet
 * and session, which the no-argument constructor leaves null. onCreateView hides the action bar
 * text, colours the five buttons and wires them. A click highlights the choice, then 300 ms later
 * pops the fragment, writes the rating onto the set, and asks the adapter to redraw and apply
 * progression. Cancel pops without touching the set.
 */
package app.workout.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.WorkoutUtils;
import app.workout.edit.WorkoutSetAdapter;
import app.workout.model.ExerciseSet;

public class RateDifficultyFragment extends Fragment {

    /**
     * Indexed 0 to 4 for difficulties 1 to 5; each click handler loops over it to dim the buttons
     * not chosen.
     */
    public MaterialButton[] difficultyButtons = new MaterialButton[5];
    /**
     * Stays 0 until a button is clicked, then holds the array index plus one, 1 to 5;
     * RestFragment.updatePcrDisplay later reads it back through the set's sortOrder.
     */
    public int selectedDifficulty = 0;
    public ExerciseSet currentSet;
    public WorkoutSetAdapter session;

    public RateDifficultyFragment() {}

    public RateDifficultyFragment(WorkoutSetAdapter session, int position) {
        currentSet = session.sets.get(position);
        this.session = session;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rate_diff, container, false);

        // The host must be a WorkoutActivity; its action bar is reused here with the title and
        // both buttons hidden and blanked.
        ActionBar supportActionBar = ((WorkoutActivity) requireActivity()).getSupportActionBar();

        // Set up the action bar.
        supportActionBar.setCustomView(R.layout.actionbar_black);
        supportActionBar.setDisplayShowTitleEnabled(true);
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setDisplayUseLogoEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setHomeAsUpIndicator(null);
        supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucent_dark)));

        TextView titleText = supportActionBar.getCustomView().findViewById(R.id.action_bar_title);
        titleText.setText("");
        titleText.setVisibility(View.INVISIBLE);

        Button leftButton = supportActionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setText("");

        Button rightButton = supportActionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setText("");

        // The status bar colour is set 200 ms after the view is built, through a Handler on the
        // thread running onCreateView; cancel sets it back to #FFFFFF.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((WorkoutActivity) requireActivity()).setStatusBarColor("#E6000000");
            }
        }, 200);

        // Set back to true by the cancel handler below.
        WorkoutUtils.enabled = false;
        final MaterialButton difficulty1Button = view.findViewById(R.id.difficulty_one);
        final MaterialButton difficulty2Button = view.findViewById(R.id.difficulty_two);
        final MaterialButton difficulty3Button = view.findViewById(R.id.difficulty_three);
        final MaterialButton difficulty4Button = view.findViewById(R.id.difficulty_four);
        final MaterialButton difficulty5Button = view.findViewById(R.id.difficulty_five);
        difficultyButtons[0] = difficulty1Button;
        difficultyButtons[1] = difficulty2Button;
        difficultyButtons[2] = difficulty3Button;
        difficultyButtons[3] = difficulty4Button;
        difficultyButtons[4] = difficulty5Button;

        for (int i = 0; i < difficultyButtons.length; i++) {
            MaterialButton difficultyButton = difficultyButtons[i];
            // Copied per iteration so each listener keeps its own index, e.g. the third button has
            // position 2 and gives a rating of 3.
            int position = i;
            difficultyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dims every button to 0.2, then raises the clicked one to 1.0, so only the
                    // latest choice stands out.
                    for (MaterialButton b : difficultyButtons) {
                        b.setAlpha(0.2f);
                    }
                    difficultyButton.setAlpha(1.0f);
                    selectedDifficulty = position + 1;

                    // The runnable reads selectedDifficulty when it runs, 300 ms later, not when
                    // it is posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((WorkoutActivity) requireContext()).navigator.popWithSlideRight();
                            // The rating is stored in the set's fields: skipped becomes true,
                            // sortOrder holds the rating and minReps holds 5 minus it, e.g. rating
                            // 2 gives minReps 3 and rating 5 gives 0.
                            currentSet.skipped = true;
                            currentSet.sortOrder = selectedDifficulty;
                            currentSet.minReps = 5 - selectedDifficulty;

                            // The adapter is told of the change before applyProgression is handed
                            // the updated set.
                            session.notifyDataSetChanged();
                            session.applyProgression(currentSet);
                        }
                    }, 300);
                }

            });
        }
        // Each button gets its own tint from the colour resources named blue, green, yellow,
        // orange and red, from difficulty one to five.
        difficulty1Button.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_blue)));
        difficulty2Button.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_green)));
        difficulty3Button.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_yellow)));
        difficulty4Button.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_orange)));
        difficulty5Button.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_red)));

        // All buttons start at 0.8 alpha, between the 0.2 of an unchosen button and the 1.0 of the
        // chosen one.
        difficulty1Button.setAlpha(0.8f);
        difficulty2Button.setAlpha(0.8f);
        difficulty3Button.setAlpha(0.8f);
        difficulty4Button.setAlpha(0.8f);
        difficulty5Button.setAlpha(0.8f);

        Button cancel = view.findViewById(R.id.cancel_rating);
        // Leaves the set untouched: restores the enabled flag and the status bar colour, pops the
        // fragment and refreshes the activity's peripheral.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkoutUtils.enabled = true;
                ((WorkoutActivity) requireActivity()).setStatusBarColor("#FFFFFF");
                ((WorkoutActivity) requireActivity()).navigator.popWithSlideRight();

                ((WorkoutActivity) requireActivity()).peripheral.refresh();

            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
