// Stand-in for the Polar BLE SDK 3.0 (com.androidcommunications.polar, not served by any registry):
// the Heart Rate service client's ids and the heart-rate notification it emits.
package com.androidcommunications.polar.api.ble.model.gatt.client;

import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattTxInterface;

import java.util.List;
import java.util.UUID;

public class BleHrClient extends BleGattBase {

    public static final UUID HR_SERVICE = UUID.fromString("0000180D-0000-1000-8000-00805f9b34fb");
    public static final UUID HR_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final UUID BODY_SENSOR_LOCATION = UUID.fromString("00002a38-0000-1000-8000-00805f9b34fb");

    /**
     * In this stub the constructor only records the Heart Rate service id, unlike the Polar SDK's
     * client, which also registers the measurement characteristic for notifications.
     */
    public BleHrClient(BleGattTxInterface txInterface) {
        super(txInterface, HR_SERVICE);
    }

    /** One heart-rate measurement; rrs are in 1/1024 s. */
    public static class HrNotificationData {
        public final int hrValue;
        public final boolean sensorContact;
        public final int energy;
        public final List<Integer> rrs;
        public final boolean rrPresent;
        public final long timeStamp;
        public final boolean sensorContactSupported;

        public HrNotificationData(int hrValue, boolean sensorContact, int energy, List<Integer> rrs,
                                  boolean rrPresent, long timeStamp, boolean sensorContactSupported) {
            this.hrValue = hrValue;
            this.sensorContact = sensorContact;
            this.energy = energy;
            this.rrs = rrs;
            this.rrPresent = rrPresent;
            this.timeStamp = timeStamp;
            this.sensorContactSupported = sensorContactSupported;
        }
    }
}
