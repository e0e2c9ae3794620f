/*
 * Starts rep monitoring once a characteristic arrives. host.velocityStream is flat-mapped through
 * ResultMapper, and each result passes UiThreadCallback and PassThroughMapper. Results are then
 * delivered on the Android main thread to RepDataConsumer, with FailureLogConsumer handling
 * errors. The subscription is added to host.disposables.
 */
package app.workout.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class RepMonitorStarter implements Consumer {
   public final ConnectionFragment host;

   public RepMonitorStarter(ConnectionFragment var1) {
      this.host = var1;
   }

   void startMonitoring(BluetoothGattCharacteristic characteristic) {
      // With delayErrors false, the stream fails at the first error, and Integer.MAX_VALUE sets no
      // limit on concurrent inner streams.
      Observable notifications = this.host.velocityStream.flatMap(new ResultMapper(this.host), false, Integer.MAX_VALUE);
      UiThreadCallback setupConsumer = new UiThreadCallback(this.host);
      Consumer<Object> emptyConsumer = Functions.emptyConsumer();
      Action emptyAction = Functions.EMPTY_ACTION;
      Disposable subscription = notifications.doOnNext(setupConsumer)
            .flatMap(PassThroughMapper.INSTANCE, false, Integer.MAX_VALUE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RepDataConsumer(this.host), new FailureLogConsumer(this.host), emptyAction, emptyConsumer);
      // Because of observeOn, RepDataConsumer changes the host's fields on the main thread.
      this.host.disposables.add(subscription);
      Log.i(this.host.getClass().getSimpleName(), "Monitoring for rep data");
   }

   @Override
   public final void accept(Object var1) { this.startMonitoring((BluetoothGattCharacteristic)var1); }
}
