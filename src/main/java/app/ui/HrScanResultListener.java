/*
 * Only stores the HeartRateFragment; none of the item-click callback's methods are overridden
 * here.
 */
package app.ui;

import com.weldedor.sheikogold.HRScanResultsAdapter;

public final class HrScanResultListener implements HRScanResultsAdapter.ItemClickCallback {
    public final HeartRateFragment fragment;

    public HrScanResultListener(HeartRateFragment fragment) {
        this.fragment = fragment;
    }
}
