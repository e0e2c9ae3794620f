/*
 * Converts between the stored set-kind number and the constant's name; the number is always the
 * ordinal plus one.
 */
package app.common.enums;

/**
 * The kind of a set as kept in ExerciseSet.repsDone: 1 is a warm-up set, 2 a work set.
 */
public enum SetTypes {
    WARMUP, WORK;

    /** The name for number 1 or 2, null for any other number. */
    public static String nameOf(int value) {
        // The range check keeps values()[value - 1] in bounds. nameOf(2) gives "WORK", while
        // nameOf(0) or nameOf(3) gives null.
        return value < 1 || value > values().length ? null : values()[value - 1].name();
    }

    /** The number for a name, 0 for null. */
    public static int intValueOf(String name) {
        // "WORK" gives 2. A name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        return name == null ? 0 : valueOf(name).ordinal() + 1;
    }
}
