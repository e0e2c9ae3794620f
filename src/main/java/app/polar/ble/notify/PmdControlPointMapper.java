package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import io.reactivex.rxjava3.functions.Function;

import java.util.UUID;

/**
 * Holds no state, so the single shared INSTANCE can serve every call.
 */
public final class PmdControlPointMapper implements Function {
    public static final PmdControlPointMapper INSTANCE = new PmdControlPointMapper();

    @Override
    public final Object apply(Object obj) {
        // Any other type throws ClassCastException; a null obj or a null parameters field throws
        // NullPointerException.
        BlePMDClient.PmdControlPointResponse pmdControlPointResponse = (BlePMDClient.PmdControlPointResponse) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        return new BlePMDClient.PmdSetting(pmdControlPointResponse.parameters.toByteArray());
    }
}
