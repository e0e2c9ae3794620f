package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

/**
 * Pairs one sample buffer with its timestamp; the buffer is kept by reference and passed on to
 * PpiData unchanged.
 */
public final class PpiDataEmitter implements RxUtils.Emitter {
    public final byte[] samples;
    public final long timestamp;

    public PpiDataEmitter(byte[] samples, long timestamp) {
        this.samples = samples;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        emitter.onNext(new BlePMDClient.PpiData(samples, timestamp));
    }
}
