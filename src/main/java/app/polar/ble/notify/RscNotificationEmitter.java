/*
 * Captures three presence flags and the speed, cadence, stride length and power values, and on
 * each item call builds a new BleRscClient.RscNotificationData for the argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BleRscClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class RscNotificationEmitter implements e_2 {
    /**
     * The value fields are longs and reach RscNotificationData without narrowing, unlike the byte
     * and int casts in the PMD emitters.
     */
    public final long cadence;
    /**
     * Each value is passed on whether or not its flag is set, because item does not test the
     * flags.
     */
    public final boolean hasCadence;
    public final boolean hasSpeed;
    public final boolean hasStrideLength;
    public final long instantaneousSpeed;
    public final long powerValue;
    public final long strideLength;

    /**
     * The parameter order matches RscNotificationData's constructor, with the flags first and
     * powerValue last, and swapping two long or two boolean parameters would still compile but mix
     * up the values.
     */
    public RscNotificationEmitter(boolean hasStrideLength, boolean hasSpeed, boolean hasCadence, long instantaneousSpeed, long cadence, long strideLength, long powerValue) {
        this.hasStrideLength = hasStrideLength;
        this.hasSpeed = hasSpeed;
        this.hasCadence = hasCadence;
        this.instantaneousSpeed = instantaneousSpeed;
        this.cadence = cadence;
        this.strideLength = strideLength;
        this.powerValue = powerValue;
    }

    @Override
    public final void item(Object obj) {
        boolean hasStrideLength = this.hasStrideLength;
        boolean hasSpeed = this.hasSpeed;
        boolean hasCadence = this.hasCadence;
        long instantaneousSpeed = this.instantaneousSpeed;
        long cadence = this.cadence;
        long strideLength = this.strideLength;
        long powerValue = this.powerValue;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BleRscClient.RSC_FEATURE;
        emitter.e(new BleRscClient.RscNotificationData(hasStrideLength, hasSpeed, hasCadence, instantaneousSpeed, cadence, strideLength, powerValue));
    }
}
