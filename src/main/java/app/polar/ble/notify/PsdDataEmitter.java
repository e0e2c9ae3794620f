package app.polar.ble.notify;

import com.androidcommunications.polar.api.ble.model.gatt.client.BlePsdClient;

import com.androidcommunications.polar.common.ble.RxUtils;

import io.reactivex.rxjava3.core.FlowableEmitter;

/**
 * The array is kept by reference, not copied, so the caller must not change it before item runs.
 */
public final class PsdDataEmitter implements RxUtils.Emitter {
    public final byte[] data;

    public PsdDataEmitter(byte[] data) {
        this.data = data;
    }

    @Override
    public final void item(Object obj) {
        byte[] data = this.data;
        io.reactivex.rxjava3.core.Emitter emitter = (FlowableEmitter) obj;
        byte success = BlePsdClient.SUCCESS;
        emitter.onNext(new BlePsdClient.PPData(data));
    }
}
