package app.workset.listener;

/**
 * Holds only empty nested interfaces and declares no methods itself.
 */
public interface SetChangeListener {
    public interface SetDeselectListener {
    }

    public interface SetSelectListener {
    }

    public interface SetReorderListener {
    }
}
