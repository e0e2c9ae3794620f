/*
 * A process-wide registry with one optional listener. Its static methods forward calls to that
 * listener under a shared lock, and each does nothing while the listener is null. The listener is
 * cast to t$a, so any other Forwarder implementation throws ClassCastException on dispatch.
 */
package polar.ble.session;

import java.util.Objects;

import q.a.a.b.t$a;

public class SessionRegistry {
    public static final SessionRegistry INSTANCE = new SessionRegistry();

    public Forwarder listener;
    public final Object lock = new Object();

    public interface Forwarder {
    }

    public SessionRegistry() {
        this.listener = null;
    }

    public static void dispatchFirst(String prefix, String value) {
        SessionRegistry r = INSTANCE;
        // Holding the lock serialises dispatches with each other, so the listener read here stays
        // the one used for the whole call.
        synchronized (r.lock) {
            Forwarder listener = r.listener;
            if (listener != null) {
                ((t$a) listener).a(prefix, value);
            }
        }
    }

    // Rebuilds "prefix + '/' + segment" and hands it to the outer callback.
    public static void forwardPath(String prefix, String segment) {
        SessionRegistry r = INSTANCE;
        synchronized (r.lock) {
            Forwarder listener = r.listener;
            if (listener != null) {
                t$a forwarder = (t$a) listener;
                // For example, "a" and "b" become "a/b".
                forwarder.this$0.c(prefix + '/' + segment);
            }
        }
    }

    public static void pingListener(String a, String b) {
        SessionRegistry r = INSTANCE;
        synchronized (r.lock) {
            Forwarder listener = r.listener;
            if (listener != null) {
                Objects.requireNonNull((t$a) listener);
            }
        }
    }
}
