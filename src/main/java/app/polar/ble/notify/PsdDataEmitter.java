/*
 * Wraps one byte array in a new BlePsdClient.PPData on each item call and passes it to the
 * argument's e method.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePsdClient;

import g.b.a.b.a.e_2;

import j.a.b0.b.g_2;

public final class PsdDataEmitter implements e_2 {
    /**
     * The array is stored by reference, without a copy.
     */
    public final byte[] data;

    public PsdDataEmitter(byte[] data) {
        this.data = data;
    }

    @Override
    public final void item(Object obj) {
        byte[] data = this.data;
        j.a.b0.b.e_2 emitter = (g_2) obj;
        byte success = BlePsdClient.SUCCESS;
        emitter.e(new BlePsdClient.PPData(data));
    }
}
