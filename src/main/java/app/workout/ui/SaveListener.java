/*
 * Parse save callback whose done method ignores the result, including any ParseException, and does
 * not keep its view-holder argument.
 */
package app.workout.ui;

import com.parse.ParseException;
import com.parse.SaveCallback;

public class SaveListener implements SaveCallback {

    public SaveListener(WorkoutSummaryAdapter.OverallViewHolder holder) {
        super();
    }

    @Override
    public void done(ParseException e) {
    }

}
