// Stand-in for the Polar BLE SDK 3.0 (polar.com.sdk, not served by any registry):
// what the API reports to the app: Bluetooth power, connection state, and heart-rate readings.
// Every method does nothing until the app overrides it.
package polar.com.sdk.api;

import polar.com.sdk.api.model.PolarDeviceInfo;
import polar.com.sdk.api.model.PolarHrData;

public abstract class PolarBleApiCallback {

    public void blePowerStateChanged(boolean powered) {
    }

    public void deviceConnecting(PolarDeviceInfo polarDeviceInfo) {
    }

    public void deviceConnected(PolarDeviceInfo polarDeviceInfo) {
    }

    public void deviceDisconnected(PolarDeviceInfo polarDeviceInfo) {
    }

    public void hrFeatureReady(String identifier) {
    }

    public void hrNotificationReceived(String identifier, PolarHrData data) {
    }
}
