/*
 * Maps a UUID to the f() result of the session's matching GATT client, passing along the stored
 * flag.
 */
package polar.ble.rx;

import com.androidcommunications.polar.api.ble.model.BleDeviceSession;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;

import j.a.b0.b.f_2;
import j.a.b0.d.c_2;
import j.a.b0.e.e.b.g_2;

import java.util.UUID;

public final class SessionClientResolver implements c_2 {

    public final BleDeviceSession session;
    public final boolean useReady;

    public SessionClientResolver(BleDeviceSession bleDeviceSession, boolean useReady) {
        this.session = bleDeviceSession;
        this.useReady = useReady;
    }

    @Override
    public final Object f(Object uuid) {
        BleDeviceSession bleDeviceSession = this.session;
        boolean ready = this.useReady;
        // A non-UUID input throws ClassCastException here.
        BleGattBase client = bleDeviceSession.fetchClient((UUID) uuid);
        if (client != null) {
            // When the session has no client for the UUID, the object held in g_2.b is wrapped and
            // passed through f() instead.
            return client.clientReady(ready).f();
        }
        int ignoredSize = f_2.a;
        f_2 empty = g_2.b;
        return new j.a.b0.e.e.a.f_2<>(empty).f();
    }
}
