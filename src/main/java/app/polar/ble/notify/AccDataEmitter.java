/*
 * Carries sample bytes, a float scale, an int resolution and a timestamp, and on each item call
 * builds a new BlePMDClient.AccData from them for the argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class AccDataEmitter implements e_2 {
    public final float scale;
    public final int resolution;
    public final byte[] samples;
    public final long timestamp;

    /**
     * The parameters come in the order the AccData constructor takes them, so item can pass them
     * straight through.
     */
    public AccDataEmitter(byte[] samples, float scale, int resolution, long timestamp) {
        this.samples = samples;
        this.scale = scale;
        this.resolution = resolution;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        float scale = this.scale;
        int resolution = this.resolution;
        long timestamp = this.timestamp;
        // If the argument is not a g_2, this cast throws ClassCastException.
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        emitter.e(new BlePMDClient.AccData(samples, scale, resolution, timestamp));
    }
}
