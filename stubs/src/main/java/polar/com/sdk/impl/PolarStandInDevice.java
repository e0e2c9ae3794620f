// Stand-in for the Polar BLE SDK 3.0 (polar.com.sdk, not served by any registry): no Bluetooth
// heart-rate strap exists here, so this is the stand-in device the SDK stand-in (BDBleApiImpl)
// connects to. Not part of the real SDK. The app's start and the tests add devices by Polar id /
// Bluetooth address and push heart-rate readings into them; every API connected to the device
// delivers each reading to its callback on the main looper. setPowered stands in for turning
// Bluetooth off and on.
package polar.com.sdk.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PolarStandInDevice {

    private static final List<PolarStandInDevice> DEVICES = new ArrayList<>();
    private static final List<BDBleApiImpl> APIS = new ArrayList<>();
    private static boolean powered = true;

    public final String deviceId;
    public final String address;
    public final String name;
    public final int rssi;

    private PolarStandInDevice(String deviceId, String address, String name, int rssi) {
        this.deviceId = deviceId;
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    /**
     * Adds a device that can be reached by its Polar id (8 hex digits) or its address; an API
     * already waiting for it connects now.
     */
    public static PolarStandInDevice add(String deviceId, String address, String name) {
        PolarStandInDevice device = new PolarStandInDevice(deviceId, address, name, -50);
        List<BDBleApiImpl> apis;
        synchronized (PolarStandInDevice.class) {
            DEVICES.add(device);
            apis = new ArrayList<>(APIS);
        }
        for (BDBleApiImpl api : apis) {
            api.deviceAppeared(device);
        }
        return device;
    }

    /** The device with this id or address (any case), or null. */
    public static synchronized PolarStandInDevice find(String identifier) {
        if (identifier == null) {
            return null;
        }
        String key = identifier.toUpperCase(Locale.ROOT);
        for (PolarStandInDevice device : DEVICES) {
            if ((device.deviceId != null && device.deviceId.toUpperCase(Locale.ROOT).equals(key))
                    || (device.address != null && device.address.toUpperCase(Locale.ROOT).equals(key))) {
                return device;
            }
        }
        return null;
    }

    /** Takes the device away: connected APIs see it disconnect. */
    public void remove() {
        List<BDBleApiImpl> apis;
        synchronized (PolarStandInDevice.class) {
            DEVICES.remove(this);
            apis = new ArrayList<>(APIS);
        }
        for (BDBleApiImpl api : apis) {
            api.deviceLost(this);
        }
    }

    /** Removes every device (between tests). */
    public static void clear() {
        List<PolarStandInDevice> devices;
        synchronized (PolarStandInDevice.class) {
            devices = new ArrayList<>(DEVICES);
        }
        for (PolarStandInDevice device : devices) {
            device.remove();
        }
        setPowered(true);
    }

    public static synchronized boolean isPowered() {
        return powered;
    }

    /** Turns the stand-in Bluetooth on or off and tells every API. */
    public static void setPowered(boolean on) {
        List<BDBleApiImpl> apis;
        synchronized (PolarStandInDevice.class) {
            if (powered == on) {
                return;
            }
            powered = on;
            apis = new ArrayList<>(APIS);
        }
        for (BDBleApiImpl api : apis) {
            api.powerChanged(on);
        }
    }

    /** A reading of hr beats per minute with no RR intervals. */
    public void pushHeartRate(int hr) {
        pushHeartRate(hr, Collections.<Integer>emptyList());
    }

    /** A reading of hr beats per minute with these RR intervals in milliseconds. */
    public void pushHeartRate(int hr, List<Integer> rrsMs) {
        List<Integer> rrs = new ArrayList<>();
        for (int ms : rrsMs) {
            rrs.add(Math.round(ms * 1024f / 1000f));
        }
        List<BDBleApiImpl> apis;
        synchronized (PolarStandInDevice.class) {
            apis = new ArrayList<>(APIS);
        }
        for (BDBleApiImpl api : apis) {
            api.heartRate(this, hr, rrs);
        }
    }

    static synchronized void register(BDBleApiImpl api) {
        APIS.add(api);
    }

    static synchronized void unregister(BDBleApiImpl api) {
        APIS.remove(api);
    }
}
