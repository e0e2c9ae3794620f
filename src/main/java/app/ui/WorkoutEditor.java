package app.ui;

import com.weldedor.sheikogold.ScanResultsAdapter;

import java.util.Collections;

/**
 * Merges one incoming scan result into the adapter's list, keyed by getBleDevice(), so each key is held
 * at most once.
 */
public final class WorkoutEditor implements io.reactivex.functions.Consumer {
    public final ScanResultsAdapter adapter;

    public WorkoutEditor(ScanResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object obj) {
        ScanResultsAdapter adapter = this.adapter;
        com.polidea.rxandroidble2.scan.ScanResult scanResult = (com.polidea.rxandroidble2.scan.ScanResult) obj;
        // Replace an existing entry for the same device, otherwise add and re-sort
        for (int i = 0; i < adapter.scanResults.size(); i++) {
            if (adapter.scanResults.get(i).getBleDevice().equals(scanResult.getBleDevice())) {
                adapter.scanResults.set(i, scanResult);
                adapter.notifyItemChanged(i);
                return;
            }
        }
        adapter.scanResults.add(scanResult);
        // Only new entries trigger a re-sort; a replaced entry keeps its old position.
        Collections.sort(adapter.scanResults, ScanResultComparator.INSTANCE);
        adapter.notifyDataSetChanged();
    }
}
