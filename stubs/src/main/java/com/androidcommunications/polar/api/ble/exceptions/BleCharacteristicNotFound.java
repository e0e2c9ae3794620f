// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// thrown when a GATT operation cannot be done (BleCharacteristicNotFound).
package com.androidcommunications.polar.api.ble.exceptions;

public class BleCharacteristicNotFound extends Exception {

    public BleCharacteristicNotFound() {
        super();
    }

    public BleCharacteristicNotFound(String detailMessage) {
        super(detailMessage);
    }
}
