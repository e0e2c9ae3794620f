package app.ui;

import androidx.appcompat.app.AlertController;

import com.parse.ParseException;
import com.parse.SaveCallback;

import g.g.a.d.p.b_2;

/**
 * Handles the result of sending feedback. done accepts only a ParseException or null, and any
 * other Throwable fails the cast.
 */
public class FeedbackCallback implements SaveCallback {
    public final WhatsNewFragment activity;

    public FeedbackCallback(WhatsNewFragment activity) {
        this.activity = activity;
    }

    @Override
    public void done(Throwable e) {
        ParseException ex = (ParseException)e;

        // null means the save succeeded. The two dialogs are set up the same way and differ only
        // in their text and button listener: ResetDialogListener on success, IgnoreClickListener
        // on failure.
        if(ex == null){

            int default_value = WhatsNewFragment.DEFAULT_VALUE;
            c.b.c.d_2.a_2 builder = new b_2(activity.k());

            AlertController.b_2 params = builder.a;
            params.e = "Comments Sent";
            params.g = "Thanks for sharing your ideas and being part of the community.";
            ResetDialogListener rdl = new ResetDialogListener(activity);
            params.h = "OK";
            params.i = rdl;

            builder.c();

        }
        else {

            int default_value = WhatsNewFragment.DEFAULT_VALUE;
            c.b.c.d_2.a_2 builder = new b_2(activity.k());

            AlertController.b_2 params = builder.a;
            params.e = "Oops!";
            params.g = "There was an error trying to send your feedback. You could also try sending feedback directly fro the Admin section of the app. Give that a try. I don't want to miss hearing what you have to say.";
            IgnoreClickListener icl = new IgnoreClickListener(activity);
            params.h = "OK";
            params.i = icl;

            builder.c();
        }
    }
}
