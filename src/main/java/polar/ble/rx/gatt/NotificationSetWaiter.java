/*
 * Blocks the subscribing thread until a shared status code reports that a notification or
 * indication was set. A status of 0 completes the subscriber through a(). A status of -1 makes the
 * thread wait on the AtomicInteger's own monitor, so the code that changes the status must call
 * notify on that same object. Any other value is treated as an error code. Every failure,
 * including an interrupted wait, reaches the subscriber through b unless g() returns true.
 */
package polar.ble.rx.gatt;

import com.androidcommunications.polar.api.ble.exceptions.BleAttributeError;
import com.androidcommunications.polar.api.ble.exceptions.BleCharacteristicNotFound;
import com.androidcommunications.polar.api.ble.exceptions.BleDisconnected;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;

import j.a.b0.b.d_2;
import j.a.b0.e.e.a.c_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationSetWaiter implements d_2 {

    public final BleGattBase gatt;
    public final boolean checkConnection;
    public final AtomicInteger statusCode;

    public NotificationSetWaiter(BleGattBase bleGattBase, boolean checkConnection, AtomicInteger atomicInteger) {
        this.gatt = bleGattBase;
        this.checkConnection = checkConnection;
        this.statusCode = atomicInteger;
    }

    @Override
    public final void a(j.a.b0.b.b_2 subscriber) {
        BleGattBase bleGattBase = this.gatt;
        boolean mustBeConnected = this.checkConnection;
        AtomicInteger atomicInteger = this.statusCode;
        java.util.Objects.requireNonNull(bleGattBase);
        try {
            // With checkConnection false the link state is never checked.
            if (!mustBeConnected || bleGattBase.txInterface.isConnected()) {
                if (atomicInteger == null) {
                    // A missing status object is reported as the characteristic not being found.
                    throw new BleCharacteristicNotFound();
                }
                // This read is taken without the lock; the value is checked again inside
                // synchronized because it can change between the two reads.
                if (atomicInteger.get() == 0) {
                    ((c_2.a_2) subscriber).a();
                } else {
                    synchronized (atomicInteger) {
                        if (atomicInteger.get() == 0) {
                            ((c_2.a_2) subscriber).a();
                        } else {
                            if (atomicInteger.get() != -1) {
                                throw new BleAttributeError("Failed to set characteristic notification or indication ", atomicInteger.get());
                            }
                            atomicInteger.wait();
                            // After waking, a status that is still non-zero is an error unless g()
                            // is true. In that case the code goes on to a() without checking the
                            // status.
                            if (atomicInteger.get() != 0 && !((c_2.a_2) subscriber).g()) {
                                if (atomicInteger.get() != -1) {
                                    throw new BleAttributeError("Failed to set characteristic notification or indication ", atomicInteger.get());
                                }
                                // Waking with -1 still set means no result arrived, which is
                                // reported as a disconnect.
                                throw new BleDisconnected();
                            }
                            ((c_2.a_2) subscriber).a();
                        }
                    }
                }
            } else {
                throw new BleDisconnected();
            }
        } catch (Exception e) {
            c_2.a_2 emitter = (c_2.a_2) subscriber;
            if (emitter.g()) {
                return;
            }
            emitter.b(e);
        }
    }
}
