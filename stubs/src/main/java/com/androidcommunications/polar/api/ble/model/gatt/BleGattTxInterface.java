// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// the link a GATT client talks through.
package com.androidcommunications.polar.api.ble.model.gatt;

public interface BleGattTxInterface {

    boolean isConnected();
}
