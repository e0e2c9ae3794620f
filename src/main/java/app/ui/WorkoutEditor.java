/*
 * Handles each incoming scan result for ScanResultsAdapter. The first entry whose a field equals
 * the new result's is replaced at its index. Otherwise the result is appended and the list is
 * re-sorted with ScanResultComparator.
 */
package app.ui;

import com.weldedor.sheikogold.ScanResultsAdapter;

import java.util.Collections;

public final class WorkoutEditor implements j.a.w.d_2 {
    public final ScanResultsAdapter adapter;

    public WorkoutEditor(ScanResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void f(Object obj) {
        ScanResultsAdapter adapter = this.adapter;
        g.k.a.q0.e_2 scanResult = (g.k.a.q0.e_2) obj;
        // Replace an existing entry for the same device, otherwise add and re-sort
        for (int i = 0; i < adapter.scanResults.size(); i++) {
            if (adapter.scanResults.get(i).a.equals(scanResult.a)) {
                adapter.scanResults.set(i, scanResult);
                adapter.B(i);
                // Returning here skips the sort, so a replaced entry keeps its place in the list.
                return;
            }
        }
        adapter.scanResults.add(scanResult);
        Collections.sort(adapter.scanResults, ScanResultComparator.INSTANCE);
        adapter.b.b();
    }
}
