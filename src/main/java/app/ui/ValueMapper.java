package app.ui;

public final class ValueMapper implements j.a.w.e_2 {
    public final VelocityManageFragment owner;

    public ValueMapper(VelocityManageFragment fragment) {
        this.owner = fragment;
    }

    @Override // j.a.w.e_2
    public final Object f(Object obj) {
        // Each incoming value must be a g.k.a.k0, mapped with the owner's serviceUuid.
        return ((g.k.a.k0) obj).c(this.owner.serviceUuid);
    }
}
