/*
 * Click listener that forwards each click to a callback with a list position fixed at
 * construction, so the handler must be rebuilt if its item moves.
 */
package app.ui.click;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {
    public final ItemClickCallback callback;
    public final int position;

    public ItemClickHandler(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
