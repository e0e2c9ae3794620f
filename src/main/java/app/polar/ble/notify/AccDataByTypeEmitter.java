/*
 * Holds a frame type, sample bytes and a timestamp, and on each item call wraps them in a new
 * BlePMDClient.AccData that goes to the argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class AccDataByTypeEmitter implements e_2 {
    /**
     * Kept as a long, but item passes on only its low 8 bits.
     */
    public final long frameType;
    public final byte[] samples;
    public final long timestamp;

    public AccDataByTypeEmitter(long frameType, byte[] samples, long timestamp) {
        this.frameType = frameType;
        this.samples = samples;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        long frameType = this.frameType;
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // The frame type goes from long to int to byte, so 300 becomes 44 and 255 becomes -1.
        emitter.e(new BlePMDClient.AccData((byte) ((int) frameType), samples, timestamp));
    }
}
