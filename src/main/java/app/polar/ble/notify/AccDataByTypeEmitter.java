package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

/**
 * This uses the AccData constructor that takes a frame type, not the scale and resolution form
 * used by AccDataEmitter.
 */
public final class AccDataByTypeEmitter implements RxUtils.Emitter {
    public final long frameType;
    public final byte[] samples;
    public final long timestamp;

    public AccDataByTypeEmitter(long frameType, byte[] samples, long timestamp) {
        this.frameType = frameType;
        this.samples = samples;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        long frameType = this.frameType;
        byte[] samples = this.samples;
        long timestamp = this.timestamp;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // Only the low 8 bits of frameType survive, so 255 arrives as -1 and 0x100 arrives as 0.
        emitter.onNext(new BlePMDClient.AccData((byte) ((int) frameType), samples, timestamp));
    }
}
