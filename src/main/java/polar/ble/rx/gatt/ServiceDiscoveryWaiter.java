package polar.ble.rx.gatt;

import com.androidcommunications.polar.api.ble.exceptions.BleDisconnected;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceDiscoveryWaiter implements CompletableOnSubscribe {

    public final BleGattBase gatt;
    public final boolean awaitService;

    public ServiceDiscoveryWaiter(BleGattBase bleGattBase, boolean awaitService) {
        this.gatt = bleGattBase;
        this.awaitService = awaitService;
    }

    @Override
    public final void subscribe(CompletableEmitter subscriber) {
        BleGattBase bleGattBase = this.gatt;
        boolean checkConnection = this.awaitService;
        Objects.requireNonNull(bleGattBase);
        try {
            // With the flag set, an already dropped link fails at once instead of waiting.
            if (checkConnection && !bleGattBase.txInterface.isConnected()) {
                throw new BleDisconnected();
            }
            AtomicBoolean atomicBoolean = bleGattBase.serviceDiscovered;
            // wait() must be called while holding this same monitor. The notifying side has to
            // lock it too.
            synchronized (atomicBoolean) {
                if (!bleGattBase.serviceDiscovered.get()) {
                    bleGattBase.serviceDiscovered.wait();
                    // Waking up is not enough; both the link and discovery must still hold.
                    if (!bleGattBase.txInterface.isConnected() || !bleGattBase.serviceDiscovered.get()) {
                        throw new BleDisconnected();
                    }
                }
                ((CompletableEmitter) subscriber).onComplete();
            }
        } catch (Exception e) {
            CompletableEmitter emitter = (CompletableEmitter) subscriber;
            // When isDisposed() reports true, the error is dropped instead of passed to tryOnError().
            if (emitter.isDisposed()) {
                return;
            }
            emitter.tryOnError(e);
        }
    }
}
