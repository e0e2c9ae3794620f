package app.ui;

import com.weldedor.sheikogold.AlarmsFragment;

/**
 * When run, calls notifyDataSetChanged() on the fragment's adapter field.
 */
public class AlarmsRefresher implements Runnable {
    public final AlarmsFragment fragment;

    public AlarmsRefresher(AlarmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
