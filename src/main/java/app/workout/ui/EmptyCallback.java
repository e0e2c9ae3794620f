package app.workout.ui;

/**
 * Stateless callback with a shared instance.
 */
public final class EmptyCallback
    implements q.a.a.a.a_2.b_2 {
  /**
   * Holds no state, so this one instance serves every caller.
   */
  public static final EmptyCallback INSTANCE = new EmptyCallback();
}
