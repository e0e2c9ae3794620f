/*
 * Handles the outcome of a Parse feedback save by showing a Material dialog on the fragment's
 * activity. Success shows a thank-you dialog whose OK button goes to ResetDialogListener. Any
 * error shows an apology whose OK goes to IgnoreClickListener.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import com.parse.ParseException;
import com.parse.SaveCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class FeedbackCallback implements SaveCallback {
    public final WhatsNewFragment activity;

    public FeedbackCallback(WhatsNewFragment activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        ParseException ex = (ParseException)e;

        // Parse's SaveCallback reports success by passing a null exception, so null is the only
        // case treated as sent.
        if(ex == null){

            int default_value = WhatsNewFragment.DEFAULT_VALUE;
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity.getActivity());

            builder.setTitle("Comments Sent");
            builder.setMessage("Thanks for sharing your ideas and being part of the community.");
            // ResetDialogListener gets the fragment itself, so the OK press can act on the
            // feedback screen after a successful send.
            ResetDialogListener rdl = new ResetDialogListener(activity);
            builder.setPositiveButton("OK", rdl);

            builder.show();

        }
        else {

            int default_value = WhatsNewFragment.DEFAULT_VALUE;
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity.getActivity());

            builder.setTitle("Oops!");
            builder.setMessage("There was an error trying to send your feedback. You could also try sending feedback directly fro the Admin section of the app. Give that a try. I don't want to miss hearing what you have to say.");
            // On failure the OK button is wired to IgnoreClickListener instead.
            IgnoreClickListener icl = new IgnoreClickListener(activity);
            builder.setPositiveButton("OK", icl);

            builder.show();
        }
    }
}
