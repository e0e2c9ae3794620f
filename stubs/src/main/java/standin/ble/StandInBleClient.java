// Stand-in device host: this machine has no Bluetooth adapter and no sensor, so this RxBleClient
// (RxAndroidBle 1.11.1's abstract client) reaches stand-in devices (StandInBleDevice) instead of
// the radio. The start and the tests put it in the app's Gold (its public bleClient field), add
// devices and feed them readings; the app's own BLE code runs unchanged above it.
package standin.ble;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.Process;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class StandInBleClient extends RxBleClient {

    private final Context context;
    private final List<StandInBleDevice> devices = new ArrayList<>();
    /** Devices that appear while a scan runs. */
    private final PublishSubject<StandInBleDevice> appeared = PublishSubject.create();
    private int scanFailure = -1;

    public StandInBleClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Puts a device in range: running scans and later ones see it. */
    public synchronized StandInBleDevice add(StandInBleDevice device) {
        devices.add(device);
        appeared.onNext(device);
        return device;
    }

    /** Every scan from now on fails with this BleScanException reason; -1 lets them run again. */
    public synchronized void failScans(int reason) {
        scanFailure = reason;
    }

    @Override
    public synchronized RxBleDevice getBleDevice(String macAddress) {
        for (StandInBleDevice device : devices) {
            if (device.getMacAddress().equalsIgnoreCase(macAddress)) {
                return device;
            }
        }
        // As the real client: a device object for any address, which fails to connect.
        return add(new StandInBleDevice(macAddress.toUpperCase(), null, -100));
    }

    @Override
    public Set<RxBleDevice> getBondedDevices() {
        // This set is always empty, whereas the real client returns the devices bonded with the
        // system adapter.
        return new HashSet<>();
    }

    @Override
    public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
        // The deprecated UUID scan always fails here, while the real client still runs it.
        return Observable.error(new UnsupportedOperationException("legacy scan API"));
    }

    /**
     * Results of the devices in range that pass any filter (all when there is none), then of each
     * device that appears, until disposed; fails as the real client does without the permission.
     */
    @Override
    public synchronized Observable<ScanResult> scanBleDevices(ScanSettings settings, final ScanFilter... filters) {
        // ScanSettings are ignored and Bluetooth and location services are never checked, so a
        // scan fails only for the set reason or a missing permission.
        if (scanFailure >= 0) {
            return Observable.error(new BleScanException(scanFailure));
        }
        if (!isScanRuntimePermissionGranted()) {
            return Observable.error(new BleScanException(BleScanException.LOCATION_PERMISSION_MISSING));
        }
        return Observable.fromIterable(new ArrayList<>(devices)).concatWith(appeared)
                .filter(device -> matches(device, filters))
                .map(device -> new ScanResult(device, device.rssi, System.nanoTime(),
                        ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, device.scanRecord()));
    }

    private static boolean matches(StandInBleDevice device, ScanFilter... filters) {
        if (filters == null || filters.length == 0) {
            return true;
        }
        for (ScanFilter filter : filters) {
            ParcelUuid service = filter.getServiceUuid();
            if ((filter.getDeviceName() == null || filter.getDeviceName().equals(device.getName()))
                    && (filter.getDeviceAddress() == null || filter.getDeviceAddress().equalsIgnoreCase(device.getMacAddress()))
                    && (service == null || device.services.contains(service))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BackgroundScanner getBackgroundScanner() {
        throw new UnsupportedOperationException("no background scans on the stand-in");
    }

    @Override
    public Observable<State> observeStateChanges() {
        // This never emits, and getState looks only at the permission, whereas the real client
        // also follows Bluetooth and location-service state.
        return Observable.never();
    }

    @Override
    public State getState() {
        return isScanRuntimePermissionGranted() ? State.READY : State.LOCATION_PERMISSION_NOT_GRANTED;
    }

    /** As the real client: true when one of the recommended permissions is granted. */
    @Override
    public boolean isScanRuntimePermissionGranted() {
        String[] permissions = getRecommendedScanRuntimePermissions();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return permissions.length == 0;
    }

    /** RxAndroidBle 1.11.1's answer: fine location from Android 10 on (target 29+), else both. */
    @Override
    public String[] getRecommendedScanRuntimePermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            return new String[0];
        }
        if (Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }
}
