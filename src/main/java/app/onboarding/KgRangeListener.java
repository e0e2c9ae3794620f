/*
 * OK-button listener for the kilogram out-of-range dialog; it keeps no state.
 */
package app.onboarding;

import android.content.DialogInterface;

public class KgRangeListener implements DialogInterface.OnClickListener {

    public KgRangeListener(WeightFragment fragment) {}

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
