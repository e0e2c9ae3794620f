package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePMDClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.UUID;

public final class RawBytesEmitter implements RxUtils.Emitter {
    public final byte[] payload;

    public RawBytesEmitter(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public final void item(Object obj) {
        byte[] payload = this.payload;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        UUID uuid = BlePMDClient.PMD_DATA;
        // The same array object is emitted without a wrapper, so any later change to payload is
        // visible wherever it is received.
        emitter.onNext(payload);
    }
}
