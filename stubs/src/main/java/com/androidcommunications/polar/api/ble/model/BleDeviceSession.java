// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// a session with one device and the GATT clients it holds.
package com.androidcommunications.polar.api.ble.model;

import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class BleDeviceSession {

    protected final Set<BleGattBase> clients = new HashSet<>();

    /** The client of the given service, or null. */
    public BleGattBase fetchClient(UUID service) {
        for (BleGattBase client : clients) {
            if (client.getServiceUuid().equals(service)) {
                return client;
            }
        }
        return null;
    }
}
