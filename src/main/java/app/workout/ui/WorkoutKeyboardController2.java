/*
 * Drives an on-screen keypad that replaces the system keyboard for workout entry fields. The
 * constructor loads the key layout into a MyKeyboardVelocity view and keeps the system input
 * method hidden, and showKeyboard and hideKeyboard switch the keypad and the navigation bar colour
 * together. Key presses go to whichever EditText has window focus, while special codes move the
 * focus, open the plate calculator for selectedSet, or end that set through workoutFragment.
 */
package app.workout.ui;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.workout.Screen;
import app.workout.model.ExerciseSet;

import com.weldedor.sheikogold.workout.MyKeyboardVelocity;
import com.weldedor.sheikogold.workout.WorkoutActivity;

public class WorkoutKeyboardController2 {
    public Activity activity;
    public MyKeyboardVelocity keyboardView;
    /**
     * workoutFragment, hapticEnabled and selectedSet are not assigned in this class. onKey reads
     * the fragment and the set for the log and end set keys, so both must be set before those keys
     * are pressed.
     */
    public ConnectionFragment workoutFragment;
    public boolean hapticEnabled;
    public ExerciseSet selectedSet;

    public KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
            // Code 0 never gives haptic feedback, even when haptics are enabled.
            if (hapticEnabled && primaryCode != 0) {
                keyboardView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
            // no-op
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            View focusedView = activity.getWindow().getCurrentFocus();
            // The focused view must be an EditText, because the cast fails for any other kind of
            // focused view.
            EditText focusedEdit = (EditText) focusedView;

            Editable editable = focusedEdit.getText();
            // Edits happen at the selection start, which is -1 when there is no selection; the
            // delete case skips that value through its start > 0 check.
            int start = focusedEdit.getSelectionStart();

            switch (primaryCode) {
                case 55000: // done
                    hideKeyboard(focusedView);
                    break;
                case 55003: // delete
                    if (editable != null && start > 0) {
                        // Removes the one character before the cursor; at position 0 nothing is
                        // removed.
                        editable.delete(start - 1, start);
                    }
                    break;
                case 55002: // log
                    ((WorkoutActivity)workoutFragment.requireContext())
                            .navigator.showFragment(Screen.WORKOUT, new PlateCalcFragment(selectedSet), true);
                    hideKeyboard(focusedView);
                    break;
                case 55001: // next field
                    // Moves to the next focusable view in forward order; when there is none, the
                    // focus stays where it is.
                    View nextView = focusedEdit.focusSearch(View.FOCUS_FORWARD);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                    break;
                case 55005: // decimal point
                    // The point is appended at the end of the text, not inserted at the cursor.
                    focusedEdit.append(".");
                    break;
                case 55004: // end set
                    // onEndSetClicked runs only when repsDone is 1 or 2; for any other value this
                    // key just closes the keypad.
                    if (selectedSet.repsDone == 1) {
                        workoutFragment.onEndSetClicked(selectedSet);
                    }
                    else if(selectedSet.repsDone == 2){
                        workoutFragment.onEndSetClicked(selectedSet);
                    }
                    hideKeyboard(focusedView);
                    break;
                default:
                    // Any other key inserts the character whose code equals the key code at the
                    // cursor; for example, code 49 inserts 1.
                    char code = (char) primaryCode;
                    editable.insert(start, Character.toString(code));
            }
        }

        @Override
        public void onText(CharSequence text) {
            // no-op
        }

        @Override
        public void swipeLeft() {
            // no-op
        }

        @Override
        public void swipeRight() {
            // no-op
        }

        @Override
        public void swipeDown() {
            // no-op
        }

        @Override
        public void swipeUp() {
            // no-op
        }
    };

    /**
     * keyboardView must be a MyKeyboardVelocity and keyboardRes a keyboard XML resource. Key
     * previews are turned off, and the window's soft input mode is set to always hidden so that
     * only this keypad appears.
     */
    public WorkoutKeyboardController2(Activity activity, View keyboardView, int keyboardRes) {
        this.activity = activity;
        this.keyboardView = (MyKeyboardVelocity) keyboardView;

        this.keyboardView.setKeyboard(new Keyboard(activity, keyboardRes));
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(keyListener);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void hideKeyboard(View view) {
        // Clearing the focus first means no field keeps receiving keypad input while the keypad is
        // hidden.
        view.clearFocus();
        ((WorkoutActivity) activity).setNavigationBarColor("#FFFFFF");
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    public void showKeyboard(View view) {
        ((WorkoutActivity) activity).setNavigationBarColor("#000000");
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);

        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes any system soft keyboard already open on this window, because the custom
            // keypad takes its place.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
