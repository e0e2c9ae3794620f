// Stand-in for the Polar BLE SDK 3.0 (polar.com.sdk, not served by any registry):
// the API the app calls: features, callback and logger, connecting to a device by id or address,
// and the app's foreground/background/shutdown events.
package polar.com.sdk.api;

import polar.com.sdk.api.errors.PolarInvalidArgument;

public abstract class PolarBleApi {

    public static final int FEATURE_HR = 1;
    public static final int FEATURE_DEVICE_INFO = 2;
    public static final int FEATURE_BATTERY_INFO = 4;
    public static final int FEATURE_POLAR_SENSOR_STREAMING = 8;
    public static final int FEATURE_POLAR_FILE_TRANSFER = 16;
    public static final int ALL_FEATURES = 0xff;

    /** Receives the SDK's log lines. */
    public interface PolarBleApiLogger {
        void message(String str);
    }

    protected final int features;
    protected PolarBleApiCallback callback;
    protected PolarBleApiLogger logger;

    protected PolarBleApi(final int features) {
        this.features = features;
    }

    /** Whether scans only report Polar devices. */
    public abstract void setPolarFilter(boolean enable);

    public void setApiCallback(PolarBleApiCallback callback) {
        this.callback = callback;
    }

    public void setApiLogger(PolarBleApiLogger logger) {
        this.logger = logger;
    }

    /** Connects to the device with this Polar id (8 hex digits) or Bluetooth address. */
    public abstract void connectToDevice(String identifier) throws PolarInvalidArgument;

    public abstract void disconnectFromDevice(String identifier) throws PolarInvalidArgument;

    public abstract void backgroundEntered();

    public abstract void foregroundEntered();

    /** Disconnects everything; the instance is not used again. */
    public abstract void shutDown();
}
