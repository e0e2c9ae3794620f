/*
 * On each item call, wraps the stored sample array and timestamp in a new BlePMDClient.PpiData and
 * passes it to the argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class PpiDataEmitter implements e_2 {
    /**
     * The array is kept as given, so the same instance goes to PpiData each time item runs.
     */
    public final byte[] samples;
    public final long timestamp;

    public PpiDataEmitter(byte[] samples, long timestamp) {
        this.samples = samples;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        emitter.e(new BlePMDClient.PpiData(samples, timestamp));
    }
}
