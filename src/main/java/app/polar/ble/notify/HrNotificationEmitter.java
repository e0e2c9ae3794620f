/*
 * Captures heartRate, energyExpended, rrIntervals, two presence flags, an int contact flag and a
 * timestamp, and on each item call builds a new BleHrClient.HrNotificationData for the argument's
 * e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BleHrClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.ArrayList;
import java.util.UUID;

public final class HrNotificationEmitter implements e_2 {
    public final int energyExpended;
    public final int heartRate;
    /**
     * This is an int rather than a boolean, and item turns it into the last HrNotificationData
     * argument by testing for exactly 1.
     */
    public final int sensorContactFlag;
    public final boolean sensorContactSupported;
    /**
     * This raw ArrayList is stored as the same reference, so the list the caller passed in, with
     * any later changes, is what reaches the HrNotificationData constructor.
     */
    public final ArrayList rrIntervals;
    public final boolean rrPresent;
    public final long timestamp;

    /**
     * The constructor parameters follow HrNotificationData's argument order, not the field order,
     * with sensorContactFlag last.
     */
    public HrNotificationEmitter(int heartRate, boolean sensorContactSupported, int energyExpended, ArrayList rrIntervals, boolean rrPresent, long timestamp, int sensorContactFlag) {
        this.heartRate = heartRate;
        this.sensorContactSupported = sensorContactSupported;
        this.energyExpended = energyExpended;
        this.rrIntervals = rrIntervals;
        this.rrPresent = rrPresent;
        this.timestamp = timestamp;
        this.sensorContactFlag = sensorContactFlag;
    }

    @Override
    public final void item(Object obj) {
        int heartRate = this.heartRate;
        boolean sensorContactSupported = this.sensorContactSupported;
        int energyExpended = this.energyExpended;
        ArrayList rrIntervals = this.rrIntervals;
        boolean rrPresent = this.rrPresent;
        long timestamp = this.timestamp;
        int sensorContactFlag = this.sensorContactFlag;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BleHrClient.BODY_SENSOR_LOCATION;
        // A sensorContactFlag of 1 gives true, while 0, 2 or -1 all give false.
        emitter.e(new BleHrClient.HrNotificationData(heartRate, sensorContactSupported, energyExpended, rrIntervals, rrPresent, timestamp, sensorContactFlag == 1));
    }
}
