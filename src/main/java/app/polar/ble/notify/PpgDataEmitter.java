package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

public final class PpgDataEmitter implements RxUtils.Emitter {
    public final long channelCount;
    public final byte[] samples;
    public final long timestamp;

    public PpgDataEmitter(byte[] samples, long timestamp, long channelCount) {
        this.samples = samples;
        this.timestamp = timestamp;
        this.channelCount = channelCount;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        long channelCount = this.channelCount;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // Narrowing to int keeps only the low 32 bits, so a count of 2^32 + 3 (4294967299) arrives
        // as 3.
        emitter.onNext(new BlePMDClient.PpgData(samples, timestamp, (int) channelCount));
    }
}
