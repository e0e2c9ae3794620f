// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// makes one client of each given class for a device's link.
package com.androidcommunications.polar.api.ble.model.gatt;

import java.util.HashSet;
import java.util.Set;

public class BleGattFactory {

    private final Set<Class<? extends BleGattBase>> remoteServices;

    public BleGattFactory(Set<Class<? extends BleGattBase>> clients) {
        this.remoteServices = clients;
    }

    /** New clients over the link, each built by its (BleGattTxInterface) constructor. */
    public Set<BleGattBase> getRemoteClients(BleGattTxInterface txInterface) {
        Set<BleGattBase> clients = new HashSet<>();
        for (Class<? extends BleGattBase> cls : remoteServices) {
            try {
                clients.add(cls.getConstructor(BleGattTxInterface.class).newInstance(txInterface));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create GATT client " + cls.getName(), e);
            }
        }
        return clients;
    }
}
