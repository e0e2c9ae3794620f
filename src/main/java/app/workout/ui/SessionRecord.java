/*
 * Plain holder pairing a date with an untyped list of entries.
 */
package app.workout.ui;

import java.util.ArrayList;
import java.util.Date;

public class SessionRecord {
    public Date date;
    public ArrayList entries;
}
