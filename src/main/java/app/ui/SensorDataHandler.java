/*
 * A reactive consumer that reads the first four bytes of each incoming byte array as a
 * little-endian float and logs it under "Data:". It reads owner's DEFAULT_POSITION but does not
 * use it.
 */
package app.ui;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SensorDataHandler implements io.reactivex.functions.Consumer {
    public final VelocityManageFragment owner;

    @Override
    public final void accept(Object obj) {
        int n = owner.DEFAULT_POSITION;
        byte[] data = (byte[])obj;
        ByteBuffer valBuf;
        int dataFloat;
        float v;
        valBuf = ByteBuffer.wrap(data);
        valBuf.order(ByteOrder.LITTLE_ENDIAN);
        v = valBuf.getFloat();
        Log.v("Data:", "" + v);
        dataFloat = (int)v;
    }

    public SensorDataHandler(VelocityManageFragment owner) {
        this.owner = owner;
    }
}
