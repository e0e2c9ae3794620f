package app.ui;

/**
 * Maps each connection to its a(...) result for the fragment's notify characteristic.
 */
public final class DeviceMapper implements j.a.w.e_2 {
   public final VelocityManageFragment owner;

   public final Object f(Object connection) {
      VelocityManageFragment fragment = this.owner;
      return ((g.k.a.m0)connection).a(fragment.notifyCharacteristic);
   }

   public DeviceMapper(VelocityManageFragment owner) {
      this.owner = owner;
   }
}
