package app.workout.ui;

/**
 * Returns its input unchanged; the cast only checks the type.
 */
public final class PassThroughMapper implements j.a.w.e_2 {
  /**
   * A single shared instance is enough because the mapper holds no state.
   */
  public static final PassThroughMapper INSTANCE = new PassThroughMapper();

  @Override
  public final Object f(Object o) {
    j.a.i_2 in = (j.a.i_2) o;
    return in;
  }
}
