package app.polar.ble.notify;

import android.util.Pair;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.BleUtils;
import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

public final class Uint64PairEmitter implements RxUtils.Emitter {
    public final byte[] payload;
    public final long timestamp;

    public Uint64PairEmitter(byte[] payload, long timestamp) {
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void item(Object obj) {
        byte[] payload = this.payload;
        long timestamp = this.timestamp;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // The length argument is fixed at 8 whatever the payload size, unlike LongPairEmitter,
        // which passes payload.length.
        long value = BleUtils.convertArrayToUnsignedLong(payload, 0, 8);
        // The Pair carries the timestamp first and the boxed value second.
        emitter.onNext(new Pair<>(Long.valueOf(timestamp), value));
    }
}
