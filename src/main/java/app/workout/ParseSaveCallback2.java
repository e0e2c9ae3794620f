/*
 * Parse save callback; its done method is handed the save's ParseException, null on a successful
 * save.
 */
package app.workout;

import com.parse.ParseException;
import com.parse.SaveCallback;

public class ParseSaveCallback2 implements SaveCallback {

    public ParseSaveCallback2(WorkoutPlanner workoutPlanner) {
        super();
    }

    @Override
    public void done(ParseException throwable) {
        ParseException ex = (ParseException)throwable;
    }
}
