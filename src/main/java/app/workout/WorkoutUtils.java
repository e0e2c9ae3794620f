/*
 * Static helpers for the workout code: day and week gaps between dates, mean and sample standard
 * deviation, case-insensitive enum lookup, and a color resource for a difficulty level. The
 * methods keep no state, while the two public static fields are mutable state shared by any
 * caller.
 */
package app.workout;

import com.weldedor.sheikogold.R;

import app.workout.model.PurchaseRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkoutUtils {

    public static boolean enabled = true;
    public static List<PurchaseRecord> exerciseList = new ArrayList<>();

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Gives date1 minus date2 in days. When date1's year is later, the raw millisecond gap is
     * converted and partial days are dropped. Otherwise day-of-year numbers are subtracted, so
     * times of day are ignored: day 41 at 01:00 minus day 40 at 23:00 gives 1.
     */
    public static int daysBetween(Date date1, Date date2) {

        Calendar getDays1 = Calendar.getInstance();
        Calendar getDays2 = Calendar.getInstance();

        getDays1.setTime(date1);
        getDays2.setTime(date2);

        long mil1 = getDays1.getTimeInMillis(); // Convert time to Milliseconds
        long mil2 = getDays2.getTimeInMillis();

        long diff = mil1 - mil2;
        int year = getDays1.get(Calendar.YEAR) - getDays2.get(Calendar.YEAR);
        if (year > 0) {
            return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        }
        else {
            return getDays1.get(Calendar.DAY_OF_YEAR) - getDays2.get(Calendar.DAY_OF_YEAR);
        }
    }


    /**
     * Returns [mean, sample deviation], dividing by n - 1: [2, 4, 6] gives 4 and sqrt(8 / 2) = 2.
     * An empty list gives a NaN mean, and a single value gives a NaN deviation, from 0 / 0.
     */
    public static ArrayList<Float> computeMeanAndDeviation(List<Float> numArray) {
        float sum = 0.0f, standardDeviation = 0.0f;
        float mean;

        for (int i = 0; i < numArray.size(); i++) {
            sum += numArray.get(i);
        }
        mean = sum / numArray.size();

        for (int i = 0; i < numArray.size(); i++) {
            standardDeviation += Math.pow(numArray.get(i) - mean, 2);
        }
        double deviation = Math.sqrt(standardDeviation / (numArray.size() - 1.0));

        ArrayList<Float> ret = new ArrayList<>();
        ret.add(mean);
        ret.add((float)deviation);
        return ret;
    }


    public static Date defaultDate() {
        int year = 2000;
        // Calendar months start at 0, so month 1 is the second month; the time is midnight in the
        // default time zone.
        int month = 1;
        int day = 1;
        int hour = 0;
        int min = 0;
        int sec = 0;
        GregorianCalendar calendar = new GregorianCalendar(
                year, month, day, hour, min, sec);
        return calendar.getTime();
    }

    /**
     * Truncates both dates to midnight, then counts week steps until reaching or passing second,
     * so a partial week counts as a whole one. Dates 8 days apart give 2, 7 days apart give 1, and
     * the same day gives 0. Reversed arguments give the negated count.
     */
    public static int weeksBetween(Date first, Date second) {
        if (second.before(first)) {
            return -weeksBetween(second,first);
        }
        first  = truncateToDay(first);
        second = truncateToDay(second);

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(first);
        int weeks = 0;
        while (cal.getTime().before(second)) {
            cal.add(Calendar.WEEK_OF_YEAR, 1);
            weeks++;
        }
        return weeks;
    }

    public static Date truncateToDay(Date date) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        date = cal.getTime();
        return date;
    }

    /**
     * Replaces spaces with underscores and ignores case, so "bench press" matches a constant named
     * BENCH_PRESS; a null name or no match returns null.
     */
    public static <T extends Enum<?>> T enumFromName(Class<T> enumFrom, String name) {
        if (name == null) return null;
        String testName = (name.contains(" ")) ? name.replace(" ", "_") : name;
        for (T t : enumFrom.getEnumConstants()) {
            if (t.name().compareToIgnoreCase(testName) == 0) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns a color resource id, not a color value: 1 to 5 map from blue to red, and anything
     * else maps to white.
     */
    public static int difficultyColor(int difficulty) {
        int color;
        switch (difficulty) {
            case 1:
                color = R.color.difficulty_blue;
                break;
            case 2:
                color = R.color.difficulty_green;
                break;
            case 3:
                color = R.color.difficulty_yellow;
                break;
            case 4:
                color = R.color.difficulty_orange;
                break;
            case 5:
                color = R.color.difficulty_red;
                break;
            default:
                color = R.color.white;
                break;
        }
        return color;
    }


}
