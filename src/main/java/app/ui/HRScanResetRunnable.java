/*
 * RxJava Action that resets HeartRateFragment's scan state. It drops the stored subscription,
 * empties the adapter's results and refreshes the list, then labels the scan button from
 * isScanning().
 */
package app.ui;

import com.weldedor.sheikogold.HRScanResultsAdapter;

import io.reactivex.functions.Action;

public final class HRScanResetRunnable implements Action {
    public final HeartRateFragment fragment;

    @Override
    public final void run() {
        HeartRateFragment fr = this.fragment;
        fr.scanSubscription = null;
        HRScanResultsAdapter adapter = fr.adapter;
        adapter.results.clear();
        adapter.notifyDataSetChanged();
        fr.scanButton.setText((fr.isScanning()) ? "Stop Scan" : "Start Scan");
    }

    public HRScanResetRunnable(HeartRateFragment fragment) {
        this.fragment = fragment;
    }
}
