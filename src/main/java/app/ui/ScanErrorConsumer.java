/*
 * RxJava Consumer for scan errors tied to a HeartRateFragment. A BleScanException is shown through
 * ScanErrors.showScanError with the fragment's activity, and any other error is ignored.
 */
package app.ui;

import app.workout.ScanErrors;

import com.polidea.rxandroidble2.exceptions.BleScanException;

import io.reactivex.functions.Consumer;

public final class ScanErrorConsumer implements Consumer {
    public final HeartRateFragment fragment;

    @Override
    public final void accept(Object value) {
        HeartRateFragment fr = this.fragment;
        // The raw Consumer receives Object, so a value that is not a Throwable fails this cast
        // with ClassCastException.
        Throwable throwable = (Throwable)value;
        
        if (throwable instanceof BleScanException) {
            ScanErrors.showScanError(fr.getActivity(), (BleScanException)throwable);
        }
        
    }

    public ScanErrorConsumer(HeartRateFragment fragment) {
        this.fragment = fragment;
    }
}
