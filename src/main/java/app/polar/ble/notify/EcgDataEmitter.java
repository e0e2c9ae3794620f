package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

public final class EcgDataEmitter implements RxUtils.Emitter {
    public final long sampleType;
    public final byte[] samples;
    public final long timestamp;

    public EcgDataEmitter(long sampleType, byte[] samples, long timestamp) {
        this.sampleType = sampleType;
        this.samples = samples;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        long sampleType = this.sampleType;
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // Narrowing to byte keeps only the low 8 bits, so a sampleType of 0x181 arrives as (byte)
        // 0x81, which is -127.
        emitter.onNext(new BlePMDClient.EcgData((byte) ((int) sampleType), samples, timestamp));
    }
}
