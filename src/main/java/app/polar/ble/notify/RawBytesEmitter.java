/*
 * Hands its stored payload array to the argument's e method on each item call, without wrapping
 * it.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

import java.util.UUID;

public final class RawBytesEmitter implements e_2 {
    public final byte[] payload;

    public RawBytesEmitter(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public final void item(Object obj) {
        byte[] payload = this.payload;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // No new object is built here, unlike the other emitters, so the same array reference is
        // passed on every call.
        emitter.e(payload);
    }
}
