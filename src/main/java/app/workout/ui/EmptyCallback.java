package app.workout.ui;

import polar.com.sdk.api.PolarBleApi;

/**
 * Stateless callback with a shared instance.
 */
public final class EmptyCallback
    implements PolarBleApi.PolarBleApiLogger {
  /**
   * Holds no state, so this one instance serves every caller.
   */
  public static final EmptyCallback INSTANCE = new EmptyCallback();

  /**
   * Drops the SDK's log messages.
   */
  @Override
  public void message(String str) {
  }
}
