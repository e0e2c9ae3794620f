// Stand-in for the Polar BLE SDK 3.0 (polar.com.sdk, not served by any registry):
// a device the API found or connected to.
package polar.com.sdk.api.model;

public class PolarDeviceInfo {
    public final String deviceId;
    public final String address;
    public final int rssi;
    public final String name;
    public final boolean isConnectable;

    public PolarDeviceInfo(String deviceId, String address, int rssi, String name, boolean isConnectable) {
        this.deviceId = deviceId;
        this.address = address;
        this.rssi = rssi;
        this.name = name;
        this.isConnectable = isConnectable;
    }
}
