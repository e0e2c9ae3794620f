/*
 * RxJava consumer that merges each BLE scan result into the heart-rate scan adapter's list,
 * keeping one entry per device.
 */
package app.ui;

import com.weldedor.sheikogold.HRScanResultsAdapter;

import com.polidea.rxandroidble2.scan.ScanResult;

import io.reactivex.functions.Consumer;

import java.util.Collections;

public final class ScanResultConsumer implements Consumer {
    public final HRScanResultsAdapter adapter;

    public ScanResultConsumer(HRScanResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object obj) {
        HRScanResultsAdapter resultsAdapter = this.adapter;
        ScanResult scanResult = (ScanResult) obj;
        // Example: results hold devices A and B. A new result for B replaces index 1 and refreshes
        // only that row. A result for C is appended, the list is re-sorted, and all rows refresh.
        int i = 0;
        // Results are matched on getBleDevice(), so one entry is kept per device.
        while (i < resultsAdapter.results.size()) {
            if (resultsAdapter.results.get(i).getBleDevice().equals(scanResult.getBleDevice())) {
                // An updated entry keeps its position; the list is re-sorted only when a new
                // device is added.
                resultsAdapter.results.set(i, scanResult);
                resultsAdapter.notifyItemChanged(i);
                return;
            }
            i++;
        }
        resultsAdapter.results.add(scanResult);
        Collections.sort(resultsAdapter.results, HrScanResultComparator.INSTANCE);
        // Sorting can move any entry, so a full refresh is used instead of a single insert notice.
        resultsAdapter.notifyDataSetChanged();
    }
}
