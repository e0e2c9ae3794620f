// Stand-in for the Polar BLE SDK 3.0 (polar.com.sdk, not served by any registry): the API
// implementation, over the stand-in devices of PolarStandInDevice instead of Bluetooth. Connects
// to a device by Polar id or address (waiting until such a device is there and Bluetooth is on),
// reports connection state, power state and heart-rate readings to the app's callback on the main
// looper, and logs to the app's logger.
package polar.com.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import polar.com.sdk.api.PolarBleApi;
import polar.com.sdk.api.PolarBleApiCallback;
import polar.com.sdk.api.errors.PolarInvalidArgument;
import polar.com.sdk.api.model.PolarDeviceInfo;
import polar.com.sdk.api.model.PolarHrData;

public class BDBleApiImpl extends PolarBleApi {

    private static final Pattern DEVICE_ID = Pattern.compile("^[0-9A-Fa-f]{8}$");
    private static final Pattern ADDRESS = Pattern.compile("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The ids / addresses asked for, upper case. */
    private final Set<String> wanted = new HashSet<>();
    private final Set<PolarStandInDevice> connected = new HashSet<>();
    private boolean polarFilter = true;
    private boolean shutDown;

    public BDBleApiImpl(Context context, int features) {
        super(features);
        PolarStandInDevice.register(this);
    }

    @Override
    public void setPolarFilter(boolean enable) {
        // This stub never scans, so the flag only changes the log text; in the real SDK it decides
        // whether scans report devices that are not Polar devices.
        polarFilter = enable;
    }

    @Override
    public void setApiCallback(final PolarBleApiCallback callback) {
        super.setApiCallback(callback);
        final boolean powered = PolarStandInDevice.isPowered();
        post(() -> callback.blePowerStateChanged(powered));
    }

    @Override
    public void connectToDevice(String identifier) throws PolarInvalidArgument {
        if (identifier == null || !(DEVICE_ID.matcher(identifier).matches() || ADDRESS.matcher(identifier).matches())) {
            throw new PolarInvalidArgument("Invalid device identifier: " + identifier);
        }
        log("connect to " + identifier);
        synchronized (this) {
            wanted.add(identifier.toUpperCase(Locale.ROOT));
        }
        // A device that has not been added is not searched for. Its id stays in wanted, and it
        // connects once PolarStandInDevice.add or a power-on brings the device, whereas the real
        // SDK scans for it.
        PolarStandInDevice device = PolarStandInDevice.find(identifier);
        if (device != null) {
            deviceAppeared(device);
        }
    }

    @Override
    public void disconnectFromDevice(String identifier) throws PolarInvalidArgument {
        if (identifier == null) {
            throw new PolarInvalidArgument();
        }
        PolarStandInDevice device = PolarStandInDevice.find(identifier);
        synchronized (this) {
            wanted.remove(identifier.toUpperCase(Locale.ROOT));
            if (device != null) {
                wanted.remove(key(device.deviceId));
                wanted.remove(key(device.address));
            }
        }
        if (device != null) {
            disconnect(device);
        }
    }

    @Override
    public void backgroundEntered() {
        log("background entered");
    }

    @Override
    public void foregroundEntered() {
        log("foreground entered");
    }

    @Override
    public void shutDown() {
        List<PolarStandInDevice> devices;
        synchronized (this) {
            shutDown = true;
            wanted.clear();
            devices = new ArrayList<>(connected);
        }
        for (PolarStandInDevice device : devices) {
            disconnect(device);
        }
        PolarStandInDevice.unregister(this);
        log("shut down");
    }

    private static String key(String s) {
        return s == null ? null : s.toUpperCase(Locale.ROOT);
    }

    private static PolarDeviceInfo info(PolarStandInDevice device) {
        return new PolarDeviceInfo(device.deviceId, device.address, device.rssi, device.name, true);
    }

    /** A device came (or was already there): connect if it was asked for and power is on. */
    void deviceAppeared(final PolarStandInDevice device) {
        synchronized (this) {
            if (shutDown || !PolarStandInDevice.isPowered() || connected.contains(device)
                    || !(wanted.contains(key(device.deviceId)) || wanted.contains(key(device.address)))) {
                return;
            }
            connected.add(device);
        }
        log("connected " + device.deviceId);
        final PolarDeviceInfo info = info(device);
        final PolarBleApiCallback cb = callback;
        if (cb == null) {
            return;
        }
        // deviceConnecting and deviceConnected arrive together in one main-looper task, while the
        // real SDK reports connecting when the link attempt starts and connected once the link is
        // up.
        post(() -> {
            cb.deviceConnecting(info);
            cb.deviceConnected(info);
            if ((features & FEATURE_HR) != 0) {
                cb.hrFeatureReady(device.deviceId);
            }
        });
    }

    void deviceLost(PolarStandInDevice device) {
        disconnect(device);
    }

    private void disconnect(PolarStandInDevice device) {
        synchronized (this) {
            if (!connected.remove(device)) {
                return;
            }
        }
        log("disconnected " + device.deviceId);
        final PolarDeviceInfo info = info(device);
        final PolarBleApiCallback cb = callback;
        if (cb != null) {
            post(() -> cb.deviceDisconnected(info));
        }
    }

    void powerChanged(final boolean on) {
        final PolarBleApiCallback cb = callback;
        if (cb != null) {
            post(() -> cb.blePowerStateChanged(on));
        }
        if (on) {
            List<String> ids;
            synchronized (this) {
                ids = new ArrayList<>(wanted);
            }
            for (String id : ids) {
                PolarStandInDevice device = PolarStandInDevice.find(id);
                if (device != null) {
                    deviceAppeared(device);
                }
            }
        } else {
            List<PolarStandInDevice> devices;
            synchronized (this) {
                devices = new ArrayList<>(connected);
            }
            for (PolarStandInDevice device : devices) {
                disconnect(device);
            }
        }
    }

    void heartRate(PolarStandInDevice device, int hr, List<Integer> rrs) {
        synchronized (this) {
            if (!connected.contains(device) || (features & FEATURE_HR) == 0) {
                return;
            }
        }
        final PolarBleApiCallback cb = callback;
        if (cb == null) {
            return;
        }
        // Contact is always reported as present and supported, whereas the real SDK reads both
        // from the strap's heart-rate measurement.
        final PolarHrData data = new PolarHrData(hr, rrs, true, true, !rrs.isEmpty());
        final String id = device.deviceId;
        post(() -> cb.hrNotificationReceived(id, data));
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private void log(String message) {
        PolarBleApiLogger l = logger;
        if (l != null) {
            l.message("BDBleApiImpl: " + message + (polarFilter ? "" : " (all devices)"));
        }
    }
}
