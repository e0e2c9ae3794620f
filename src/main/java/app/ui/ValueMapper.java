package app.ui;

public final class ValueMapper implements io.reactivex.functions.Function {
    public final VelocityManageFragment owner;

    public ValueMapper(VelocityManageFragment fragment) {
        this.owner = fragment;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Each incoming value must be a com.polidea.rxandroidble2.RxBleConnection, mapped with the owner's serviceUuid.
        return ((com.polidea.rxandroidble2.RxBleConnection) obj).setupNotification(this.owner.serviceUuid);
    }
}
