/*
 * Maps a BLE connection to a write of payload to the characteristic whose UUID is the host's
 * deviceUuid.
 */
package app.workout.ui;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.functions.Function;

public final class WriteCharacteristicFunction implements Function {
   public final ConnectionFragment host;
   public final String payload;

   public WriteCharacteristicFunction(ConnectionFragment var1, String var2) {
      this.host = var1;
      this.payload = var2;
   }

   Object write(RxBleConnection var1) {
      // getBytes uses the platform default charset, which is UTF-8 on Android.
      return var1.writeCharacteristic(this.host.deviceUuid, this.payload.getBytes());
   }

   @Override
   public final Object apply(Object var1) { return this.write((RxBleConnection)var1); }
}
