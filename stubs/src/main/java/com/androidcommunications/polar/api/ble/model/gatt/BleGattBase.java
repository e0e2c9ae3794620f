// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// the base of a GATT service client: its service, its link, and whether the service has been
// discovered, which clientReady waits for.
package com.androidcommunications.polar.api.ble.model.gatt;

import com.androidcommunications.polar.api.ble.exceptions.BleDisconnected;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Completable;

public abstract class BleGattBase {

    public final BleGattTxInterface txInterface;
    public final AtomicBoolean serviceDiscovered = new AtomicBoolean(false);
    protected final UUID serviceUuid;

    protected BleGattBase(BleGattTxInterface txInterface, UUID serviceUuid) {
        this.txInterface = txInterface;
        this.serviceUuid = serviceUuid;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    /** Marks the service as found (or lost) and wakes whoever waits for it. */
    public void setServiceDiscovered(boolean discovered) {
        synchronized (serviceDiscovered) {
            serviceDiscovered.set(discovered);
            serviceDiscovered.notifyAll();
        }
    }

    /** Completes once the service is discovered; fails if the link is (or goes) down. */
    public Completable clientReady(final boolean checkConnection) {
        return Completable.create(emitter -> {
            try {
                if (checkConnection && !txInterface.isConnected()) {
                    throw new BleDisconnected();
                }
                synchronized (serviceDiscovered) {
                    if (!serviceDiscovered.get()) {
                        serviceDiscovered.wait();
                        if (!txInterface.isConnected() || !serviceDiscovered.get()) {
                            throw new BleDisconnected();
                        }
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.tryOnError(e);
                }
            }
        });
    }
}
