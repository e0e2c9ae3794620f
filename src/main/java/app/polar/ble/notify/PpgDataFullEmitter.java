package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

/**
 * Unlike PpgDataEmitter, channelCount is already an int here, so no narrowing happens.
 */
public final class PpgDataFullEmitter implements RxUtils.Emitter {
    public final int channelCount;
    public final float scale;
    public final int resolution;
    public final byte[] samples;
    public final long timestamp;

    /**
     * channelCount and resolution are both int, so swapping them compiles but mixes them up; the
     * order must match the PpgData call below.
     */
    public PpgDataFullEmitter(byte[] samples, float scale, int channelCount, int resolution, long timestamp) {
        this.samples = samples;
        this.scale = scale;
        this.channelCount = channelCount;
        this.resolution = resolution;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] samples = this.samples;
        float scale = this.scale;
        int channelCount = this.channelCount;
        int resolution = this.resolution;
        long timestamp = this.timestamp;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        emitter.onNext(new BlePMDClient.PpgData(samples, scale, channelCount, resolution, timestamp));
    }
}
