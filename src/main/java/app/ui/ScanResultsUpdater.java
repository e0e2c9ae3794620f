/*
 * Consumes the scan stream one result at a time and edits the adapter's list in place.
 */
package app.ui;

import com.polidea.rxandroidble2.scan.ScanResult;
import com.weldedor.sheikogold.ScanResultsAdapter;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

/**
 * Puts each scan result into the adapter's device list: a result for a device already listed
 * replaces that row; a new device is added and the list is sorted again by MAC address.
 */
public final class ScanResultsUpdater implements Consumer<ScanResult> {
    public final ScanResultsAdapter adapter;

    public ScanResultsUpdater(ScanResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(ScanResult result) {
        List<ScanResult> devices = adapter.devices;
        for (int i = 0; i < devices.size(); i++) {
            // Devices are matched by BleDevice equality. A repeat sighting replaces only that row
            // and leaves the order unchanged.
            if (devices.get(i).getBleDevice().equals(result.getBleDevice())) {
                devices.set(i, result);
                adapter.notifyItemChanged(i);
                return;
            }
        }
        devices.add(result);
        // Sorting after the add can move rows anywhere, so the whole list is announced as changed
        // rather than as a single insert.
        Collections.sort(devices, ScanResultComparator.INSTANCE);
        adapter.notifyDataSetChanged();
    }
}
