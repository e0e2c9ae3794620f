// Stand-in for the Polar BLE SDK 3.0 (polar.com.sdk, not served by any registry):
// thrown for a device id or address the API cannot use.
package polar.com.sdk.api.errors;

public class PolarInvalidArgument extends Exception {

    public PolarInvalidArgument() {
        super();
    }

    public PolarInvalidArgument(String detailMessage) {
        super(detailMessage);
    }
}
