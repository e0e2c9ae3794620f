// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting, not served by any registry):
// the Utils helpers the app calls, on the Android framework.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class Utils {

    private static DisplayMetrics metrics;

    /** Takes the display metrics of the given context (the charts call it when they are built). */
    public static void init(Context context) {
        if (context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    /** dp to pixels by the screen density (the system density until a chart is built). */
    public static float convertDpToPixel(float dp) {
        // Before init this stub uses the system density, whereas MPAndroidChart returns dp
        // unchanged.
        DisplayMetrics m = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return dp * m.density;
    }
}
