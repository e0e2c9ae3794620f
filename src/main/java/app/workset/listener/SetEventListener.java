package app.workset.listener;

/**
 * Holds only empty nested interfaces and declares no methods itself.
 */
public interface SetEventListener {
    public interface SetAddListener {
    }

    public interface SetRemoveListener {
    }
}
