/*
 * On each item call, passes the payload to d_2.b and hands a Pair of the timestamp and that result
 * to the argument's e method.
 */
package app.polar.ble.notify;

import android.util.Pair;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.d_2;
import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class Uint64PairEmitter implements e_2 {
    public final byte[] payload;
    /**
     * The timestamp becomes the first element of the Pair, and the d_2.b result becomes the
     * second.
     */
    public final long timestamp;

    public Uint64PairEmitter(byte[] payload, long timestamp) {
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] payload = this.payload;
        long timestamp = this.timestamp;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // The third argument is fixed at 8 whatever the payload length, where LongPairEmitter
        // passes payload.length, and the long result is boxed into the Pair.
        long value = d_2.b(payload, 0, 8);
        emitter.e(new Pair<>(Long.valueOf(timestamp), value));
    }
}
