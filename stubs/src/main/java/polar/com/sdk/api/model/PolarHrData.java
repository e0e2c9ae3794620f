// Stand-in for the Polar BLE SDK 3.0 (polar.com.sdk, not served by any registry):
// one heart-rate reading: beats per minute and the RR intervals (1/1024 s, and in ms).
package polar.com.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

public class PolarHrData {
    public final int hr;
    public final List<Integer> rrs;
    public final List<Integer> rrsMs;
    public final boolean contactStatus;
    public final boolean contactStatusSupported;
    public final boolean rrAvailable;

    public PolarHrData(int hr, List<Integer> rrs, boolean contactStatus, boolean contactStatusSupported,
                       boolean rrAvailable) {
        this.hr = hr;
        this.rrs = rrs;
        this.contactStatus = contactStatus;
        this.contactStatusSupported = contactStatusSupported;
        this.rrAvailable = rrAvailable;
        this.rrsMs = new ArrayList<>();
        for (int rrRaw : rrs) {
            rrsMs.add((int) Math.round(((float) rrRaw / 1024.0) * 1000.0));
        }
    }
}
