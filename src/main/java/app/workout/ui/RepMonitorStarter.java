package app.workout.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class RepMonitorStarter implements Consumer {
   public final ConnectionFragment host;

   public RepMonitorStarter(ConnectionFragment var1) {
      this.host = var1;
   }

   /**
    * Builds the rep-data stream from host.connectionObservable and hands the subscription to
    * host.disposables. Each call creates another subscription.
    */
   void startMonitoring(BluetoothGattCharacteristic characteristic) {
      j.a.i_2 notifications = this.host.connectionObservable.s(new ConnectionMapper(this.host), false, Integer.MAX_VALUE);
      NotificationSetupConsumer setupConsumer = new NotificationSetupConsumer(this.host);
      Consumer<Object> emptyConsumer = j.a.x.b.a_2.d;
      Action emptyAction = j.a.x.b.a_2.c;
      // RepDataConsumer casts each item to byte[] and FailureLogConsumer casts each error to
      // Throwable, so the chain must deliver those types.
      j.a.v.c_2 subscription = notifications.m(setupConsumer, emptyConsumer, emptyAction, emptyAction)
            .s(NotificationFlattener.INSTANCE, false, Integer.MAX_VALUE)
            .z(j.a.u.a.a_2.a())
            .D(new RepDataConsumer(this.host), new FailureLogConsumer(this.host), emptyAction, emptyConsumer);
      this.host.disposables.c(subscription);
      Log.i(this.host.getClass().getSimpleName(), "Monitoring for rep data");
   }

   /**
    * Any argument that is not a BluetoothGattCharacteristic throws ClassCastException here.
    */
   @Override
   public final void accept(Object var1) { this.startMonitoring((BluetoothGattCharacteristic)var1); }
}
