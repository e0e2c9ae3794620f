/*
 * RxJava consumer for scan errors from VelosScannerFragment. A BleScanException is shown through
 * ScanErrors.showScanError on the fragment's activity, and any other Throwable is ignored. The
 * argument must be a Throwable or the cast throws.
 */
package app.ui;

import app.workout.ScanErrors;

import com.polidea.rxandroidble2.exceptions.BleScanException;

public final class ScanErrorHandler implements io.reactivex.functions.Consumer {
    public final VelosScannerFragment fragment;

    @Override
    public final void accept(Object obj) {
        VelosScannerFragment fragment = this.fragment;
        Throwable error = (Throwable) obj;
        int none = fragment.NONE;

        if (error instanceof BleScanException) {
            ScanErrors.showScanError(fragment.getActivity(), (BleScanException) error);
        }
    }

    public ScanErrorHandler(VelosScannerFragment fragment) {
        this.fragment = fragment;
    }
}
