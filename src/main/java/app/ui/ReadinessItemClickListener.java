/*
 * Click listener tied to one PurchaseRecord. A click passes that record to the screen's listener
 * through onItemSelected.
 */
package app.ui;

import android.view.View;

import app.workout.model.PurchaseRecord;

public class ReadinessItemClickListener implements View.OnClickListener {
    public final ReadinessScreen screen;

    public final PurchaseRecord item;

    public ReadinessItemClickListener(ReadinessScreen screen, PurchaseRecord item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // screen.listener is read at click time, so whatever listener the screen holds then gets
        // the item.
        screen.listener.onItemSelected(item);
    }
}
