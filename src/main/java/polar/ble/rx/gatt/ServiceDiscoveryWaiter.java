package polar.ble.rx.gatt;

import com.androidcommunications.polar.api.ble.exceptions.BleDisconnected;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;

import j.a.b0.b.d_2;
import j.a.b0.e.e.a.c_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Blocks the subscribing thread until the GATT base marks its services as discovered, then
 * completes the subscriber through a(). It waits on the serviceDiscovered flag's own monitor, so
 * whatever sets the flag must notify on that same object.
 */
public final class ServiceDiscoveryWaiter implements d_2 {

    public final BleGattBase gatt;
    public final boolean awaitService;

    public ServiceDiscoveryWaiter(BleGattBase bleGattBase, boolean awaitService) {
        this.gatt = bleGattBase;
        this.awaitService = awaitService;
    }

    @Override
    public final void a(j.a.b0.b.b_2 subscriber) {
        BleGattBase bleGattBase = this.gatt;
        boolean checkConnection = this.awaitService;
        Objects.requireNonNull(bleGattBase);
        try {
            // The connection is checked up front only when the flag is set.
            if (checkConnection && !bleGattBase.txInterface.isConnected()) {
                throw new BleDisconnected();
            }
            AtomicBoolean atomicBoolean = bleGattBase.serviceDiscovered;
            synchronized (atomicBoolean) {
                if (!bleGattBase.serviceDiscovered.get()) {
                    // The wait happens once, not in a loop. Waking while the link is down or the
                    // flag is still false ends in BleDisconnected.
                    bleGattBase.serviceDiscovered.wait();
                    if (!bleGattBase.txInterface.isConnected() || !bleGattBase.serviceDiscovered.get()) {
                        throw new BleDisconnected();
                    }
                }
                ((c_2.a_2) subscriber).a();
            }
        } catch (Exception e) {
            c_2.a_2 emitter = (c_2.a_2) subscriber;
            // Errors, including InterruptedException from the wait, go to b unless g() returns
            // true.
            if (emitter.g()) {
                return;
            }
            emitter.b(e);
        }
    }
}
