/*
 * Shows a changelog screen with a free-text feedback box. The dismiss button records in default
 * SharedPreferences that the screen was shown and goes back. The comments button uploads non-empty
 * text as a UserFeedback object through Parse, or shows an error dialog when the box is empty.
 * Both buttons hide the keyboard first through hideKeyboard.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.parse.ParseObject;
import com.weldedor.sheikogold.R;

public class WhatsNewFragment extends Fragment {
    /** Value FeedbackCallback reads before showing its dialog (it does not use it). */
    public static final int DEFAULT_VALUE = 0;
    public Button dismissButton;
    public Button commentsButton;
    public EditText commentsInput;

    public WhatsNewFragment() {
        // Required empty public constructor
    }

    /**
     * Uses the focused view's window token, falling back to a new unattached View when nothing has
     * focus, so getWindowToken is never called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whats_new, container, false);

        dismissButton = (Button)view.findViewById(R.id.dismiss_changelog);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard(getActivity());
                SharedPreferences prefChecker = PreferenceManager.getDefaultSharedPreferences(getContext());
                // The YES stored under this key records that this changelog has been shown.
                prefChecker.edit().putString("DidShow1.8.0", "YES").apply();
                getActivity().onBackPressed();
            }
        });

        commentsButton = (Button)view.findViewById(R.id.comments_btn);
        commentsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard(getActivity());
                String comments = commentsInput.getText().toString();
                // Only the length is checked, so whitespace-only text such as three spaces is
                // still uploaded.
                if(comments.length() > 0) {
                    ParseObject userComments = new ParseObject("UserFeedback");
                    userComments.put("Comments", comments);
                    // saveInBackground returns at once, and FeedbackCallback, holding this
                    // fragment, receives the outcome when the save finishes.
                    userComments.saveInBackground(new FeedbackCallback(WhatsNewFragment.this));
                } else {
                    AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity());
                    builder.setTitle("Error?");
                    builder.setMessage("I don't see any comments to submit.");
                    EmptyCommentsClickListener okListener = new EmptyCommentsClickListener(WhatsNewFragment.this);
                    builder.setPositiveButton("OK", okListener);
                    builder.show();
                }
            }
        });
        // Assigned after the listeners are set. This works because they read commentsInput only on
        // a click, which can only happen after onCreateView has returned.
        commentsInput = (EditText)view.findViewById(R.id.comments_text);
        return view;
    }
}
