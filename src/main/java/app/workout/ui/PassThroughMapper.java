/*
 * RxJava mapping function, shared through INSTANCE, that returns its Observable argument
 * unchanged; any other argument type throws ClassCastException.
 */
package app.workout.ui;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class PassThroughMapper implements Function {
  public static final PassThroughMapper INSTANCE = new PassThroughMapper();

  @Override
  public final Object apply(Object o) {
    Observable in = (Observable) o;
    return in;
  }
}
