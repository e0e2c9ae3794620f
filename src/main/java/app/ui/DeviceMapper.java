package app.ui;

/**
 * Maps each connection to its getCharacteristic(...) result for the fragment's notify characteristic.
 */
public final class DeviceMapper implements io.reactivex.functions.Function {
   public final VelocityManageFragment owner;

   public final Object apply(Object connection) {
      VelocityManageFragment fragment = this.owner;
      return ((com.polidea.rxandroidble2.RxBleDeviceServices)connection).getCharacteristic(fragment.serviceUuid);
   }

   public DeviceMapper(VelocityManageFragment owner) {
      this.owner = owner;
   }
}
