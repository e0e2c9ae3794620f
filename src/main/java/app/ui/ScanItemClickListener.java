/*
 * Implements ScanResultsAdapter.ScanListener while holding a VelosScannerFragment reference, and
 * declares no methods of its own.
 */
package app.ui;

import com.weldedor.sheikogold.ScanResultsAdapter;

public final class ScanItemClickListener implements ScanResultsAdapter.ScanListener {
    public final VelosScannerFragment activity;

    public ScanItemClickListener(VelosScannerFragment activity) {
        this.activity = activity;
    }
}
