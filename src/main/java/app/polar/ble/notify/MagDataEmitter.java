package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

public final class MagDataEmitter implements RxUtils.Emitter {
    public final float scale;
    public final int resolution;
    public final byte[] samples;
    public final long timestamp;

    /**
     * Values go to MagData in the same order this constructor takes them; samples are kept by
     * reference, not copied.
     */
    public MagDataEmitter(byte[] samples, float scale, int resolution, long timestamp) {
        this.samples = samples;
        this.scale = scale;
        this.resolution = resolution;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        float scale = this.scale;
        int resolution = this.resolution;
        long timestamp = this.timestamp;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        emitter.onNext(new BlePMDClient.MagData(samples, scale, resolution, timestamp));
    }
}
