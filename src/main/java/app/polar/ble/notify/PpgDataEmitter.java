/*
 * Holds sample bytes, a timestamp and a channel count, and on each item call builds a new
 * BlePMDClient.PpgData from them for the argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class PpgDataEmitter implements e_2 {
    /**
     * Stored as a long, but item narrows it to int.
     */
    public final long channelCount;
    public final byte[] samples;
    public final long timestamp;

    public PpgDataEmitter(byte[] samples, long timestamp, long channelCount) {
        this.samples = samples;
        this.timestamp = timestamp;
        this.channelCount = channelCount;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        long channelCount = this.channelCount;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // The cast keeps the low 32 bits, so 4 stays 4, while 4294967300 also becomes 4.
        emitter.e(new BlePMDClient.PpgData(samples, timestamp, (int) channelCount));
    }
}
