/*
 * RxJava Action that resets VelosScannerFragment's scan state. It drops the stored subscription,
 * empties the adapter's device list and refreshes it, then labels the toggle from isScanning().
 */
package app.ui;

import com.weldedor.sheikogold.ScanResultsAdapter;

import io.reactivex.functions.Action;

public final class ScanResetRunnable implements Action {
    public final VelosScannerFragment activity;
    
    @Override
    public final void run() {
        VelosScannerFragment fr = this.activity;
        fr.scanSubscription = null;
        ScanResultsAdapter adapter = fr.adapter;
        adapter.devices.clear();
        adapter.notifyDataSetChanged();
        fr.scanToggle.setText(fr.isScanning() ? "Stop Scan" : "Start Scan");
    }
    
    public ScanResetRunnable(VelosScannerFragment activity) {
        this.activity = activity;
    }
}
