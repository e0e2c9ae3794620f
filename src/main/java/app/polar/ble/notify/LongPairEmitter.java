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

public final class LongPairEmitter implements e_2 {
    public final byte[] payload;
    public final long timestamp;

    public LongPairEmitter(byte[] payload, long timestamp) {
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] payload = this.payload;
        long timestamp = this.timestamp;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // The arguments are the payload, 0 and its full length, so an empty payload passes 0 as
        // the third argument.
        Long value = d_2.b(payload, 0, payload.length);
        // The timestamp is the Pair's first element and the d_2.b result is its second.
        emitter.e(new Pair<>(Long.valueOf(timestamp), value));
    }
}
