package polar.ble.rx;

import com.androidcommunications.polar.api.ble.model.BleDeviceSession;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Completable;

import java.util.UUID;

public final class SessionClientResolver implements Function {

    public final BleDeviceSession session;
    public final boolean useReady;

    public SessionClientResolver(BleDeviceSession bleDeviceSession, boolean useReady) {
        this.session = bleDeviceSession;
        this.useReady = useReady;
    }

    @Override
    public final Object apply(Object uuid) {
        BleDeviceSession bleDeviceSession = this.session;
        boolean ready = this.useReady;
        // A non-UUID argument throws ClassCastException.
        BleGattBase client = bleDeviceSession.fetchClient((UUID) uuid);
        // Only a found client gets clientReady. An unknown UUID takes the fallback branch below.
        if (client != null) {
            return client.clientReady(ready).toFlowable();
        }
        int ignoredSize = Flowable.bufferSize();
        Flowable empty = Flowable.empty();
        return Completable.fromPublisher(empty).toFlowable();
    }
}
