// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// thrown when a GATT operation cannot be done (BleDisconnected).
package com.androidcommunications.polar.api.ble.exceptions;

public class BleDisconnected extends Exception {

    public BleDisconnected() {
        super();
    }

    public BleDisconnected(String detailMessage) {
        super(detailMessage);
    }
}
