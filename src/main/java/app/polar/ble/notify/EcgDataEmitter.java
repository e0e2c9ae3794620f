/*
 * Captures a sample type, sample bytes and a timestamp, and each item call wraps them in a new
 * BlePMDClient.EcgData that is handed to the argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class EcgDataEmitter implements e_2 {
    /**
     * Only the low byte is used, because item narrows this value through int to byte.
     */
    public final long sampleType;
    public final byte[] samples;
    public final long timestamp;

    public EcgDataEmitter(long sampleType, byte[] samples, long timestamp) {
        this.sampleType = sampleType;
        this.samples = samples;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        long sampleType = this.sampleType;
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // For example, a sampleType of 1 stays 1, while 257 also becomes 1.
        emitter.e(new BlePMDClient.EcgData((byte) ((int) sampleType), samples, timestamp));
    }
}
