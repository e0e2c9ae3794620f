package app.workout.ui;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.functions.Function;

public final class ResultMapper implements Function {
    public final ConnectionFragment owner;

    public ResultMapper(ConnectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object connection) {
        final ConnectionFragment it = owner;
        // The incoming value must be a RxBleConnection, or the cast throws ClassCastException. It is
        // passed the owner's deviceUuid.
        return ((RxBleConnection) connection).setupNotification(it.deviceUuid);
    }
}
