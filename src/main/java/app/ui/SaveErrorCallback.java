/*
 * Handles the save result without touching the fragment, which the constructor ignores.
 */
package app.ui;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Result of saving the dashboard figures to the Parse user. A failure is only logged.
 */
public class SaveErrorCallback implements SaveCallback {

    public SaveErrorCallback(CoachFragment fragment) {
        super();
    }

    @Override
    public void done(ParseException e) {
        // A null exception means the save succeeded, so nothing is done.
        if (e != null) {
            e.printStackTrace();
        }
    }
}
