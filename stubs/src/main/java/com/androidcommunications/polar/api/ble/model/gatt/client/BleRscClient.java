// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// the Running Speed and Cadence service client's ids and its notification.
package com.androidcommunications.polar.api.ble.model.gatt.client;

import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattTxInterface;

import java.util.UUID;

/**
 * Registers only the service id. The SDK client also parses measurement notifications into
 * RscNotificationData, which this stub never does.
 */
public class BleRscClient extends BleGattBase {

    public static final UUID RSC_SERVICE = UUID.fromString("00001814-0000-1000-8000-00805f9b34fb");
    public static final UUID RSC_FEATURE = UUID.fromString("00002a54-0000-1000-8000-00805f9b34fb");
    public static final UUID RSC_MEASUREMENT = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");

    public BleRscClient(BleGattTxInterface txInterface) {
        super(txInterface, RSC_SERVICE);
    }

    public static class RscNotificationData {
        public final boolean strideLengthPresent;
        public final boolean totalDistancePresent;
        public final boolean running;
        public final long speed;
        public final long cadence;
        public final long strideLength;
        public final long totalDistance;

        public RscNotificationData(boolean strideLengthPresent, boolean totalDistancePresent, boolean running,
                                   long speed, long cadence, long strideLength, long totalDistance) {
            this.strideLengthPresent = strideLengthPresent;
            this.totalDistancePresent = totalDistancePresent;
            this.running = running;
            this.speed = speed;
            this.cadence = cadence;
            this.strideLength = strideLength;
            this.totalDistance = totalDistance;
        }
    }
}
