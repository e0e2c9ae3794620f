// Stand-in device: this machine has no Bluetooth adapter and no sensor, so this RxBleDevice
// (RxAndroidBle 1.11.1) stands for one peripheral in range of StandInBleClient: a VELOS-ID velocity
// sensor or a heart-rate strap. It keeps its GATT table, connection state, the values written to
// it, and delivers the readings the start and the tests feed it to the notifications the app set up.
package standin.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.scan.ScanRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Scripts one peripheral for tests in place of an RxAndroidBle device: a connection is made at
 * once on subscribe, with no radio, and readings reach the app only when fed through notify or
 * sendFloats.
 */
public class StandInBleDevice implements RxBleDevice {

    /** The VELOS-ID's data characteristic: notify (float32 readings) and write (commands). */
    public static final UUID VELOS_DATA = UUID.fromString("08590F7E-DB05-467E-8757-72F6FAEB13D4");
    /** The Bluetooth SIG heart-rate service and its measurement characteristic. */
    public static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");
    public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");

    final String macAddress;
    final String name;
    final int rssi;
    /** Advertised service UUIDs. */
    final List<ParcelUuid> services = new ArrayList<>();
    final List<BluetoothGattService> gattServices = new ArrayList<>();
    final Map<UUID, PublishSubject<byte[]>> notifications = new HashMap<>();
    /** Every value the app wrote, in order. */
    public final List<byte[]> written = Collections.synchronizedList(new ArrayList<byte[]>());
    private final BehaviorSubject<RxBleConnectionState> state =
            BehaviorSubject.createDefault(RxBleConnectionState.DISCONNECTED);
    private ObservableEmitter<RxBleConnection> connection;

    public StandInBleDevice(String macAddress, String name, int rssi) {
        this.macAddress = macAddress;
        this.name = name;
        this.rssi = rssi;
    }

    /** A VELOS-ID sensor: advertises its name; one service holds the data characteristic. */
    public static StandInBleDevice velosId(String macAddress, int rssi) {
        StandInBleDevice device = new StandInBleDevice(macAddress, "VELOS-ID", rssi);
        device.addCharacteristic(UUID.fromString("08590F7D-DB05-467E-8757-72F6FAEB13D4"), VELOS_DATA,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE);
        return device;
    }

    /** A heart-rate strap: advertises the heart-rate service. */
    public static StandInBleDevice heartRateStrap(String macAddress, String name, int rssi) {
        StandInBleDevice device = new StandInBleDevice(macAddress, name, rssi);
        device.services.add(new ParcelUuid(HEART_RATE_SERVICE));
        device.addCharacteristic(HEART_RATE_SERVICE, HEART_RATE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        return device;
    }

    public void addCharacteristic(UUID serviceUuid, UUID uuid, int properties) {
        BluetoothGattService service = null;
        for (BluetoothGattService s : gattServices) {
            if (s.getUuid().equals(serviceUuid)) {
                service = s;
            }
        }
        if (service == null) {
            service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            gattServices.add(service);
        }
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifications.put(uuid, PublishSubject.<byte[]>create());
    }

    BluetoothGattCharacteristic characteristic(UUID uuid) {
        for (BluetoothGattService service : gattServices) {
            BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** Sends one notification with these bytes on the characteristic (to subscribers, if any). */
    public void notify(UUID characteristic, byte[] value) {
        notifications.get(characteristic).onNext(value);
    }

    /** Sends each value as one notification of a little-endian float32 on VELOS_DATA. */
    public void sendFloats(float... values) {
        for (float value : values) {
            notify(VELOS_DATA, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array());
        }
    }

    /** The values written so far, as text. */
    public List<String> writtenText() {
        List<String> texts = new ArrayList<>();
        synchronized (written) {
            for (byte[] value : written) {
                texts.add(new String(value));
            }
        }
        return texts;
    }

    /** The device goes out of range: its connection ends with a disconnect error. */
    public synchronized void disconnect() {
        if (connection != null) {
            connection.tryOnError(new BleDisconnectedException(macAddress, 8));
        }
    }

    @Override
    public Observable<RxBleConnectionState> observeConnectionStateChanges() {
        return state.distinctUntilChanged().skip(1);
    }

    @Override
    public RxBleConnectionState getConnectionState() {
        return state.getValue();
    }

    /** One connection at a time; it lasts until disposed or disconnect(). */
    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return Observable.create(emitter -> {
            synchronized (StandInBleDevice.this) {
                if (connection != null) {
                    emitter.onError(new BleAlreadyConnectedException(macAddress));
                    return;
                }
                // Unlike RxAndroidBle, a device with no GATT services refuses every connection
                // with a disconnect error.
                if (gattServices.isEmpty()) {
                    emitter.onError(new BleDisconnectedException(macAddress, 133));
                    return;
                }
                connection = emitter;
            }
            state.onNext(RxBleConnectionState.CONNECTING);
            emitter.setCancellable(() -> {
                synchronized (StandInBleDevice.this) {
                    connection = null;
                }
                state.onNext(RxBleConnectionState.DISCONNECTING);
                state.onNext(RxBleConnectionState.DISCONNECTED);
            });
            state.onNext(RxBleConnectionState.CONNECTED);
            emitter.onNext(new StandInBleConnection(this));
        });
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout timeout) {
        // The timeout is ignored here, as autoConnect is in both overloads.
        return establishConnection(autoConnect);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
    }

    /** What the device advertises: its name and services. */
    ScanRecord scanRecord() {
        return new ScanRecord() {
            public int getAdvertiseFlags() { return 0x06; }
            public List<ParcelUuid> getServiceUuids() { return services; }
            public SparseArray<byte[]> getManufacturerSpecificData() { return new SparseArray<>(); }
            public byte[] getManufacturerSpecificData(int id) { return null; }
            public Map<ParcelUuid, byte[]> getServiceData() { return new HashMap<>(); }
            public byte[] getServiceData(ParcelUuid uuid) { return null; }
            public int getTxPowerLevel() { return Integer.MIN_VALUE; }
            public String getDeviceName() { return name; }
            // Gives no raw advertising bytes, unlike a real scan record, which holds the payload
            // it received.
            public byte[] getBytes() { return new byte[0]; }
        };
    }

    @Override
    public String toString() {
        return "StandInBleDevice{" + macAddress + ", " + name + "}";
    }
}
