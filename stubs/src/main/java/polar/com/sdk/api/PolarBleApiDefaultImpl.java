// Stand-in for the Polar BLE SDK 3.0 (polar.com.sdk, not served by any registry):
// hands out the API implementation.
package polar.com.sdk.api;

import android.content.Context;

import polar.com.sdk.impl.BDBleApiImpl;

public class PolarBleApiDefaultImpl {

    /** The API for these features (PolarBleApi.FEATURE_* flags). */
    public static PolarBleApi defaultImplementation(Context context, int features) {
        return new BDBleApiImpl(context, features);
    }

    public static String versionInfo() {
        return "3.0.2";
    }
}
