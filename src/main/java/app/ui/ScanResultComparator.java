/*
 * Sorts scan results by the BLE device's MAC address, compared as plain strings. One shared
 * INSTANCE is used by WorkoutEditor to re-sort the adapter's list after a new result is appended.
 */
package app.ui;

import com.weldedor.sheikogold.ScanResultsAdapter;

import java.util.Comparator;

public final class ScanResultComparator implements Comparator  {
    public static final ScanResultComparator INSTANCE = new ScanResultComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to the rxandroidble2 ScanResult; any other type throws
        // ClassCastException.
        com.polidea.rxandroidble2.scan.ScanResult scanResult = (com.polidea.rxandroidble2.scan.ScanResult) obj;
        com.polidea.rxandroidble2.scan.ScanResult scanResult2 = (com.polidea.rxandroidble2.scan.ScanResult) obj2;
        int i = ScanResultsAdapter.defaultViewType;
        // Ascending by getBleDevice().getMacAddress(); equal keys return 0, and Collections.sort keeps their existing
        // order.
        return scanResult.getBleDevice().getMacAddress().compareTo(scanResult2.getBleDevice().getMacAddress());
    }
}
