// Stand-in device: this machine has no Bluetooth adapter and no sensor, so this RxBleConnection
// (RxAndroidBle 1.11.1) is a connection to a StandInBleDevice: service discovery returns the
// device's GATT table, notifications carry the readings fed to the device, and writes are kept
// on the device (StandInBleDevice.written).
package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.ConnectionParameters;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.exceptions.BleCharacteristicNotFoundException;
import com.polidea.rxandroidble2.internal.Priority;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Answers GATT calls from the StandInBleDevice's own table rather than a radio, so unlike
 * RxAndroidBle no request ever reaches a peripheral. Indications, descriptor access, long writes
 * and custom operations all fail with UnsupportedOperationException.
 */
public class StandInBleConnection implements RxBleConnection {

    private final StandInBleDevice device;

    StandInBleConnection(StandInBleDevice device) {
        this.device = device;
    }

    private Single<BluetoothGattCharacteristic> find(UUID uuid) {
        BluetoothGattCharacteristic c = device.characteristic(uuid);
        return c == null ? Single.<BluetoothGattCharacteristic>error(new BleCharacteristicNotFoundException(uuid)) : Single.just(c);
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("not offered by the stand-in device");
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices() {
        return Single.fromCallable(() -> new RxBleDeviceServices(device.gattServices));
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices(long timeout, TimeUnit timeUnit) {
        // The timeout is ignored, and discovery completes at once from the local table.
        return discoverServices();
    }

    /** Emits the characteristic's notifications once set up; stays open until disposed. */
    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID uuid) {
        return find(uuid).flatMapObservable(c -> setupNotification(c));
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic c) {
        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            return Observable.error(new IllegalStateException("characteristic " + c.getUuid() + " does not notify"));
        }
        Observable<byte[]> values = device.notifications.get(c.getUuid()).hide();
        return Observable.just(values).concatWith(Observable.<Observable<byte[]>>never());
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID uuid, NotificationSetupMode mode) {
        return setupNotification(uuid);
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic c, NotificationSetupMode mode) {
        return setupNotification(c);
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID uuid) {
        return Observable.error(unsupported());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic c) {
        return Observable.error(unsupported());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID uuid, NotificationSetupMode mode) {
        return Observable.error(unsupported());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic c, NotificationSetupMode mode) {
        return Observable.error(unsupported());
    }

    @Override
    public Single<BluetoothGattCharacteristic> getCharacteristic(UUID uuid) {
        return find(uuid);
    }

    @Override
    public Single<byte[]> readCharacteristic(UUID uuid) {
        return find(uuid).flatMap(c -> readCharacteristic(c));
    }

    @Override
    public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic c) {
        // Returns the value held locally, or an empty array when none was set, where RxAndroidBle
        // reads the value from the peripheral.
        byte[] value = c.getValue();
        return Single.just(value == null ? new byte[0] : value);
    }

    @Override
    public Single<byte[]> writeCharacteristic(UUID uuid, byte[] value) {
        return find(uuid).flatMap(c -> writeCharacteristic(c, value));
    }

    /** Keeps the value on the characteristic and in the device's written list. */
    @Override
    public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic c, byte[] value) {
        return Single.fromCallable(() -> {
            c.setValue(value);
            device.written.add(value);
            return value;
        });
    }

    @Override
    public LongWriteOperationBuilder createNewLongWriteBuilder() {
        throw unsupported();
    }

    @Override
    public Single<byte[]> readDescriptor(UUID service, UUID characteristic, UUID descriptor) {
        return Single.error(unsupported());
    }

    @Override
    public Single<byte[]> readDescriptor(BluetoothGattDescriptor descriptor) {
        return Single.error(unsupported());
    }

    @Override
    public Completable writeDescriptor(UUID service, UUID characteristic, UUID descriptor, byte[] value) {
        return Completable.error(unsupported());
    }

    @Override
    public Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        return Completable.error(unsupported());
    }

    @Override
    public Completable requestConnectionPriority(int priority, long delay, TimeUnit unit) {
        // Ignores the priority and the delay and completes at once.
        return Completable.complete();
    }

    @Override
    public Observable<ConnectionParameters> observeConnectionParametersUpdates() {
        return Observable.never();
    }

    @Override
    public Single<Integer> readRssi() {
        return Single.just(device.rssi);
    }

    @Override
    public Single<Integer> requestMtu(int mtu) {
        // Always reports the minimum MTU, whatever was asked, where RxAndroidBle negotiates the
        // MTU with the peripheral.
        return Single.just(GATT_MTU_MINIMUM);
    }

    @Override
    public int getMtu() {
        return GATT_MTU_MINIMUM;
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation) {
        return Observable.error(unsupported());
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation, Priority priority) {
        return Observable.error(unsupported());
    }
}
