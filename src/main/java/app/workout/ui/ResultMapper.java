package app.workout.ui;

public final class ResultMapper implements j.a.w.e_2 {
    public final ConnectionFragment owner;

    public ResultMapper(ConnectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object f(Object connection) {
        final ConnectionFragment it = owner;
        // The incoming value must be a g.k.a.k0, or the cast throws ClassCastException. It is
        // passed the owner's deviceUuid.
        return ((g.k.a.k0) connection).c(it.deviceUuid);
    }
}
