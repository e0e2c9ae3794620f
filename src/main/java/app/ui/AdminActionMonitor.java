/*
 * On each value it receives, which it casts to a GATT characteristic, subscribes a chain to the
 * session's dataStream. Each item is mapped through ValueMapper, handed to UiThreadSubscriber as a
 * side effect, and flattened by IdentityMapper. The result is delivered on the Android main thread
 * to SensorDataHandler, and errors go to FailureLogger.
 */
package app.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class AdminActionMonitor implements Consumer {

    public final VelocityManageFragment session;

    public AdminActionMonitor(VelocityManageFragment session) {
        this.session = session;
    }

    @Override
    public final void accept(Object value) {
        BluetoothGattCharacteristic charac = (BluetoothGattCharacteristic)value;
        VelocityManageFragment session = this.session;

        Disposable subscription1 = session.dataStream
                .flatMap(new ValueMapper(session), false, (int)Integer.MAX_VALUE)
                .doOnNext(new UiThreadSubscriber(session))
                .flatMap(IdentityMapper.INSTANCE, false, (int)Integer.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SensorDataHandler(session), new FailureLogger(session));

        // The subscription is kept in the session's disposables, so each accept call adds one more
        // live subscription to that collection.
        session.disposables.add(subscription1);

        Log.i(session.getClass().getSimpleName(), "Monitoring admin actions");
    }
}
