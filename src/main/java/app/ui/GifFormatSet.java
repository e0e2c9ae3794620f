/*
 * A hash set that starts with just the a_2.GIF entry.
 */
package app.ui;

import g.o.a.a_2;

import java.util.HashSet;

public class GifFormatSet extends HashSet<a_2> {

    public GifFormatSet(GifSizeFilter gifSizeFilter) {
        add(a_2.GIF);
    }
}
