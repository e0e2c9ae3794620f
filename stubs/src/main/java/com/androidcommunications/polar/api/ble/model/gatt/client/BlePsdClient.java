// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// the PSD service client's ids and its peak-to-peak data.
package com.androidcommunications.polar.api.ble.model.gatt.client;

import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattTxInterface;

import java.util.UUID;

public class BlePsdClient extends BleGattBase {

    public static final UUID PSD_SERVICE = UUID.fromString("FB005C20-02E7-F387-1CAD-8ACD2D8DF0C8");
    public static final byte SUCCESS = 0;

    public BlePsdClient(BleGattTxInterface txInterface) {
        super(txInterface, PSD_SERVICE);
    }

    /** One peak-to-peak notification: its raw bytes and the counter in the first byte. */
    public static class PPData {
        public final byte[] data;
        public final int rc;

        public PPData(byte[] data) {
            this.data = data;
            this.rc = data.length > 0 ? data[0] & 0xFF : 0;
        }
    }
}
