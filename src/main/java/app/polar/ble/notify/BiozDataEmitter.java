/*
 * Stores sample bytes, a timestamp and a status, and on each item call builds a new
 * BlePMDClient.BiozData from them for the argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class BiozDataEmitter implements e_2 {
    public final byte[] samples;
    /**
     * Held as a long, yet only its low 8 bits reach BiozData.
     */
    public final long status;
    public final long timestamp;

    public BiozDataEmitter(byte[] samples, long timestamp, long status) {
        this.samples = samples;
        this.timestamp = timestamp;
        this.status = status;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        long status = this.status;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // The status goes from long to int to byte, so 258 becomes 2 and 128 becomes -128.
        emitter.e(new BlePMDClient.BiozData(samples, timestamp, (byte) ((int) status)));
    }
}
