/*
 * Full-screen editor for the summary text of a PurchaseRecord inside WorkoutActivity. onCreate
 * darkens the status bar and clears WorkoutUtils.enabled. onCreateView hides the action bar,
 * focuses the note field with the soft keyboard and fills it with the existing summary. The done
 * button reverses these changes and leaves the screen; if the field is not empty, it also writes
 * the text to summary and saves the record through the repository.
 */
package app.workout.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.workout.WorkoutUtils;
import app.workout.edit.WorkoutSetAdapter;
import app.workout.model.PurchaseRecord;

import com.google.android.material.textfield.TextInputEditText;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

public class NotesFragment extends Fragment {

    //workout in context
    public PurchaseRecord exercise;
    public TextInputEditText noteInput;
    /**
     * Boxed flag: null after the two-argument constructor, true after the one-argument one.
     */
    public Boolean sessionActive;
    public String noteText;
    public Button doneButton;
    public WorkoutSetAdapter sessionManager;

    //Load session note fragment
    public NotesFragment(PurchaseRecord exercise, WorkoutSetAdapter sessionManager)  {
        this.exercise = exercise;
        this.sessionManager = sessionManager;
    }

    //Load sessions active note fragment
    public NotesFragment(PurchaseRecord exercise) {
        this.exercise = exercise;
        sessionActive = true;
    }

    /**
     * Leaves every field unset; Android uses a public no-argument constructor when it recreates a
     * fragment.
     */
    public NotesFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WorkoutActivity) getContext()).setStatusBarColor("#E6000000");
        // Stays false while the notes screen is open; the done button sets it back to true.
        WorkoutUtils.enabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_notes, container, false);
        ((WorkoutActivity) getContext()).getSupportActionBar().hide();


        //Get the done button and do something when it is clicked
        doneButton = view.findViewById(R.id.notes_done_btn);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkoutUtils.enabled = true;

                ((WorkoutActivity) getContext())
                        .setStatusBarColor("#FFFFFF");
                ((WorkoutActivity) getContext())
                        .navigator.popWithSlideRight();
                ((WorkoutActivity) getContext())
                        .getSupportActionBar().show();

                // Closes the soft keyboard through whichever view holds focus; with no focused
                // view this step is skipped.
                View view = ((Activity) getContext()).getCurrentFocus();
                if (view != null) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                //only do something if notes aren't empty
                if (noteInput.getText().toString().length() > 0)  {
                    //set session note and save it
                    exercise.summary = noteInput.getText().toString();

                    // The null check avoids unboxing a null sessionActive, and the adapter refresh
                    // runs only when the flag is false.
                    if (sessionActive != null && !sessionActive) sessionManager.notifyDataSetChanged();
                    ((WorkoutActivity) getContext()).onSetsChanged();
                    // Saving happens only for non-empty text, so clearing the field leaves the
                    // stored summary unchanged.
                    WorkoutActivity.repository.saveExercise(exercise);
                }

            }
        });

        noteInput = view.findViewById(R.id.notes_input);
        // The done listener reads noteInput only when clicked, after this assignment has run.
        noteInput.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(noteInput, InputMethodManager.SHOW_IMPLICIT);

        noteText = exercise.summary;

        if (noteText != null) {
            noteInput.setText(noteText);
        }
        return view;
    }
}
