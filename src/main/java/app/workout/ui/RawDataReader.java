/*
 * Maps discovered device services to a lookup of the characteristic whose UUID is the host's
 * deviceUuid, read at each call rather than at construction.
 */
package app.workout.ui;

import com.polidea.rxandroidble2.RxBleDeviceServices;

import io.reactivex.functions.Function;

public final class RawDataReader implements Function {
   public final ConnectionFragment host;

   public RawDataReader(ConnectionFragment var1) {
      this.host = var1;
   }

   Object setupNotification(RxBleDeviceServices var1) {
      return var1.getCharacteristic(this.host.deviceUuid);
   }

   @Override
   public final Object apply(Object var1) { return this.setupNotification((RxBleDeviceServices)var1); }
}
