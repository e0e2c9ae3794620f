/*
 * Holds a fixed public array of nineteen consecutive ascending integer identifiers; nothing in
 * this file reads or changes it.
 */
package app.ui;

public final class AttrIds {
    public static final int[] ids = new int[]{
            2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903103, 2130903104,
            2130903105, 2130903106, 2130903107, 2130903108, 2130903109, 2130903110, 2130903111,
            2130903112, 2130903113, 2130903114, 2130903115, 2130903116
    };
}
