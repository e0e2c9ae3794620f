/*
 * Maps a BlePMDClient.PmdControlPointResponse to a new BlePMDClient.PmdSetting built from
 * toByteArray on its parameters field.
 */
package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import j.a.b0.d.c_2;

import java.util.UUID;

public final class PmdControlPointMapper implements c_2 {
    /**
     * The mapper has no fields, so this one shared instance serves every call.
     */
    public static final PmdControlPointMapper INSTANCE = new PmdControlPointMapper();

    @Override
    public final Object f(Object obj) {
        // Any other argument type throws ClassCastException here.
        BlePMDClient.PmdControlPointResponse pmdControlPointResponse = (BlePMDClient.PmdControlPointResponse) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        return new BlePMDClient.PmdSetting(pmdControlPointResponse.parameters.toByteArray());
    }
}
