package app.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import j.a.v.c_2;
import j.a.x.b.a_2;

public final class AdminActionMonitor implements j.a.w.d_2 {

    public final VelocityManageFragment session;

    public AdminActionMonitor(VelocityManageFragment session) {
        this.session = session;
    }

    /**
     * value must be a BluetoothGattCharacteristic or the cast fails, although charac is never
     * read. Each call subscribes again and adds one more subscription to session.disposables.
     */
    @Override
    public final void f(Object value) {
        BluetoothGattCharacteristic charac = (BluetoothGattCharacteristic)value;
        VelocityManageFragment session = this.session;

        c_2 subscription1 = session.dataStream
                .s(new ValueMapper(session), false, (int)Integer.MAX_VALUE)
                .m(new UiThreadSubscriber(session), a_2.d, a_2.c, a_2.c)
                .s(IdentityMapper.INSTANCE, false, (int)Integer.MAX_VALUE)
                .z(j.a.u.a.a_2.a())
                .D(new SensorDataHandler(session), new FailureLogger(session), a_2.c, a_2.d);

        session.disposables.c(subscription1);

        Log.i(session.getClass().getSimpleName(), "Monitoring admin actions");
    }
}
