// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// a GATT attribute operation that failed with a status code.
package com.androidcommunications.polar.api.ble.exceptions;

public class BleAttributeError extends Exception {

    private final int error;

    public BleAttributeError(String detailMessage, int error) {
        super(detailMessage + " " + error);
        this.error = error;
    }

    public int getError() {
        return error;
    }
}
