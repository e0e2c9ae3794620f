/*
 * Drives an in-app numeric keyboard view for whichever EditText has focus in a WorkoutActivity,
 * keeping the system keyboard hidden. The constructor binds the keyboard layout and listener.
 * showKeyboard and hideKeyboard toggle the view and the navigation bar colour. Key presses go to
 * keyListener, which edits the focused field's text, moves focus forward, shows a
 * PlateCalcFragment for exercise, or hands the set to workoutManager for saving. Callers fill the
 * public fields before keys arrive.
 */
package app.workout.ui;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.workout.Screen;
import app.workout.edit.ExerciseAdapter;
import app.workout.edit.WorkoutSetAdapter;
import app.workout.model.ExerciseSet;

import com.weldedor.sheikogold.workout.MyKeyBoardView;
import com.weldedor.sheikogold.workout.WorkoutActivity;

public class WorkoutKeyboardController {
    public Activity activity;
    public MyKeyBoardView keyboardView;
    /**
     * Off by default, so onPress gives no haptic feedback until a caller sets it to true.
     */
    public boolean hapticEnabled = false;
    /**
     * Used both to reach the WorkoutActivity through its context and to save set values, so it
     * must be assigned before the plate or save key is pressed.
     */
    public ExerciseAdapter workoutManager;
    public WorkoutSetAdapter.WorkSetViewHolder otherHolder;
    /**
     * View holder passed to saveSetValues together with exercise.
     */
    public ExerciseAdapter.ExerciseViewHolder holder;
    //exercise entry related to current exercise being updated;
    public ExerciseSet exercise;
    public int position;

    /**
     * keyboardConfig is the XML resource for the Keyboard layout. keyListener is already assigned
     * when the body runs, because field initializers run before the constructor body.
     */
    public WorkoutKeyboardController(Activity activity, int keyboardViewId, int keyboardConfig) {
        //initialise activity, keyboard view and set soft input mode
        this.activity = activity;
        keyboardView = activity.findViewById(keyboardViewId);
        keyboardView.setKeyboard(new Keyboard(this.activity, keyboardConfig));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
        // Asks the system to always hide its own soft keyboard when the window gains focus,
        // leaving only this keyboard view.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void showKeyboard(View v) {
        // The cast requires activity to be a WorkoutActivity; hideKeyboard relies on the same
        // cast.
        WorkoutActivity parent = (WorkoutActivity) activity;
        parent.setNavigationBarColor("#000000");
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        // v may be null; when given, its window token dismisses any system keyboard already open.
        if (v != null) ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void hideKeyboard(View v) {
        // Unlike in showKeyboard, v must be non-null.
        v.clearFocus();
        WorkoutActivity parent = (WorkoutActivity) activity;
        parent.setNavigationBarColor("#FFFFFF");
        // GONE removes the keyboard from layout, so it takes no space while hidden.
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    /**
     * The listener reads the public fields at each key event, so a new exercise or holder applies
     * from the next key on.
     */
    public KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int code, int[] keyCodes) {
            //Get currently focused element, view and cursor position
            View view = activity.getWindow().getCurrentFocus();
            // The focused view must be an EditText, because every branch below works on its text
            // or cursor.
            EditText et = (EditText) view;
            Editable editable = et.getText();
            int start = et.getSelectionStart();

            if (code == 55000) {
                hideKeyboard(view);
            } else if (code == 55003) {
                // Removes one character before the cursor: text 80 with the cursor at 2 becomes 8;
                // with the cursor at the start nothing changes.
                if (editable != null && start > 0) editable.delete(start - 1, start);
            } else if (code == 55002) {
                ((WorkoutActivity) workoutManager.context).navigator.showFragment(Screen.WORKOUT, new PlateCalcFragment(exercise), true);
                // Hides the keyboard after the PlateCalcFragment for exercise has been shown
                // through the activity's navigator.
                hideKeyboard(view);
            } else if (code == 55001) {
                // Moves focus to the next focusable view in forward order and keeps the keyboard
                // open; if none is found, focus stays put.
                View nextView = et.focusSearch(View.FOCUS_FORWARD);
                if (nextView != null) {
                    nextView.requestFocus();
                }
            } else if (code == 55004) {
                // The outcome depends on exercise.repsDone, so exercise must be set; only the
                // value 1 saves, handing holder and exercise to workoutManager.
                if (exercise.repsDone == 1) {
                    workoutManager.saveSetValues(holder, exercise);
                } else if (exercise.repsDone == 2) {
                    // strategy is never assigned in this controller, so this always fails
                    throw null;
                }
                // The keyboard closes after saving, and also closes without saving when repsDone
                // is neither 1 nor 2.
                hideKeyboard(view);
            } else if (code == 55005) {
                // Appends the decimal point at the end of the text, not at the cursor as other
                // characters are.
                et.append(".");
            } else {
                // Any other code is inserted at the cursor as the character with that code, for
                // example 53 inserts 5.
                editable.insert(start, Character.toString((char) code));
            }

        }

        @Override
        public void onPress(int i) {
            // Key code 0 never triggers feedback.
            if (hapticEnabled && i != 0) {
                keyboardView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }

        // Releases, text input and swipes are not handled; these bodies only satisfy the
        // interface.
        @Override
        public void onRelease(int i) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };
}
