// Stand-in for MPAndroidChart 3.1.0 (not served): the easing functions the chart animations take.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Holds only four of the library's curves. The others, such as the cubic, sine and bounce ones,
 * are absent here.
 */
public class Easing {

    /** An easing curve: maps the elapsed fraction 0..1 to the animated fraction. */
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = new EasingFunction() {
        public float getInterpolation(float input) {
            return input;
        }
    };

    public static final EasingFunction EaseInQuad = new EasingFunction() {
        public float getInterpolation(float input) {
            return input * input;
        }
    };

    public static final EasingFunction EaseOutQuad = new EasingFunction() {
        public float getInterpolation(float input) {
            return -input * (input - 2f);
        }
    };

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        public float getInterpolation(float input) {
            input *= 2f;
            if (input < 1f) {
                return 0.5f * input * input;
            }
            return -0.5f * ((--input) * (input - 2f) - 1f);
        }
    };
}
