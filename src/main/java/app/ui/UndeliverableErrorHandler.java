/*
 * Serves as a consumer for Throwables passed in as plain Objects and exposes one shared instance.
 * An UndeliverableException whose cause is a BleException is logged at verbose level and dropped.
 * Every other Throwable is wrapped in a RuntimeException and thrown.
 */
package app.ui;

import android.util.Log;

import com.polidea.rxandroidble2.exceptions.BleException;

import app.ui.helpers.TextHelpers;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

public final class UndeliverableErrorHandler
implements Consumer {
public static final UndeliverableErrorHandler INSTANCE = new UndeliverableErrorHandler();

@Override
public final void accept(Object object) {
    Throwable throwable = (Throwable)object;
    // Both checks must pass. An UndeliverableException with any other cause, or a bare
    // BleException, goes to the throw below.
    if (throwable instanceof UndeliverableException && throwable.getCause() instanceof BleException) {
        StringBuilder stringBuilder = TextHelpers.newBuilderString("Suppressed UndeliverableException: ");
        stringBuilder.append(throwable.toString());
        Log.v("Sheiko Gold", stringBuilder.toString());
        return;
    }
    throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
}

}
