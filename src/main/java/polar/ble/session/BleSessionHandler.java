/*
 * Abstract base for session handlers. It builds a GATT factory from a set of client classes and
 * holds a Callback. Subclasses report readiness and receive the device session to bind.
 */
package polar.ble.session;

import com.androidcommunications.polar.api.ble.model.BleDeviceSession;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattBase;
import com.androidcommunications.polar.api.ble.model.gatt.BleGattFactory;

import java.util.Set;

public abstract class BleSessionHandler {

    public interface Listener {
    }

    public interface Callback {
    }

    public interface Observer {
    }

    public Callback handler;
    public BleGattFactory gattFactory;

    public BleSessionHandler(Set<Class<? extends BleGattBase>> cls) {
        // One factory is built per handler, from the client classes given when the handler is
        // created.
        this.gattFactory = new BleGattFactory(cls);
    }

    public abstract boolean isReady();

    public abstract void onSessionBound(BleDeviceSession bleDeviceSession);
}
