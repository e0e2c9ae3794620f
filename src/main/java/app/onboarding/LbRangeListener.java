/*
 * OK-button listener for the pound out-of-range dialog; it keeps no state.
 */
package app.onboarding;

import android.content.DialogInterface;

public class LbRangeListener implements DialogInterface.OnClickListener {

    public LbRangeListener(WeightFragment fragment) {}

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
