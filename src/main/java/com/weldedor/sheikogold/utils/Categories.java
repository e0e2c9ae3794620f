/*
 * Converts the three competition lifts between their stored 1-based numbers and their enum names,
 * in both directions.
 */
package com.weldedor.sheikogold.utils;

/**
 * Category names the app stores as text and numbers: SET_TYPE is kept as its number (1 to 3,
 * 0 for none) in the entities and as its name in exercise_sets_table's typeOfSet column.
 */
public class Categories {

    public enum SET_TYPE {
        COMPETITION_SQUAT, COMPETITION_BENCH_PRESS, COMPETITION_DEADLIFT;

        /** The name for number 1 to 3, null for 0 or any other number. */
        public static String nameOf(int value) {
            // Reads values()[value - 1], so 2 gives COMPETITION_BENCH_PRESS, while 4 fails the
            // range check and gives null.
            return value < 1 || value > values().length ? null : values()[value - 1].name();
        }

        /** The number for a stored name, 0 for null. */
        public static int intValueOf(String name) {
            // A non-null name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            return name == null ? 0 : valueOf(name).ordinal() + 1;
        }
    }
}
