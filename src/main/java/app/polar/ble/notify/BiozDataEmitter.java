package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

public final class BiozDataEmitter implements RxUtils.Emitter {
    public final byte[] samples;
    public final long status;
    public final long timestamp;

    public BiozDataEmitter(byte[] samples, long timestamp, long status) {
        this.samples = samples;
        this.timestamp = timestamp;
        this.status = status;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        long status = this.status;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // Narrowing to byte keeps only the low 8 bits: a status of 0x1FF arrives as -1, and 256
        // arrives as 0.
        emitter.onNext(new BlePMDClient.BiozData(samples, timestamp, (byte) ((int) status)));
    }
}
