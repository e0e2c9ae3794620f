/*
 * Holds sample bytes, scale, channel count, resolution and timestamp, and on each item call builds
 * a BlePMDClient.PpgData through its five-argument constructor for the argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class PpgDataFullEmitter implements e_2 {
    public final int channelCount;
    public final float scale;
    public final int resolution;
    public final byte[] samples;
    public final long timestamp;

    /**
     * The parameter order is the same as the PpgData constructor used in item, unlike
     * PpgDataEmitter, where a long channelCount comes last.
     */
    public PpgDataFullEmitter(byte[] samples, float scale, int channelCount, int resolution, long timestamp) {
        this.samples = samples;
        this.scale = scale;
        this.channelCount = channelCount;
        this.resolution = resolution;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        float scale = this.scale;
        int channelCount = this.channelCount;
        int resolution = this.resolution;
        long timestamp = this.timestamp;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // Unlike PpgDataEmitter, no narrowing is needed here, because channelCount and resolution
        // are already int.
        emitter.e(new BlePMDClient.PpgData(samples, scale, channelCount, resolution, timestamp));
    }
}
