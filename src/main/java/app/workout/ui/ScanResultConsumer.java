package app.workout.ui;

import android.util.Log;

import com.weldedor.sheikogold.workout.WorkoutActivity;

/**
 * Handles a scan result: keeps the found device, watches its connection state and connects to it
 * when the activity is not connected yet.
 */
public final class ScanResultConsumer
    implements j.a.w.d_2 {

  public final WorkoutActivity activity;

  public ScanResultConsumer(WorkoutActivity instance) {
    this.activity = instance;
  }

  @Override public final void f(final Object obj) {
    final WorkoutActivity activity = this.activity;
    g.k.a.q0.e_2 result = (g.k.a.q0.e_2) obj;
    activity.bleDevice = result.a;
    // Static, so the address is shared across WorkoutActivity instances.
    WorkoutActivity.scannedDeviceAddress = activity.bleDevice.c();
    Log.i("ScanReceiver", "Scan results received: " + result);
    activity.bleDevice.a(false).H(activity.disconnectTrigger).h(g.i.a.a_2.a);

    j.a.i_2 stateChanges = activity.bleDevice.d().z(j.a.u.a.a_2.a());
    ConnectionStateConsumer onResults = new ConnectionStateConsumer(activity);
    j.a.w.d_2<Throwable> onErrorMissing = j.a.x.b.a_2.e;
    j.a.w.a_2 onComplete = j.a.x.b.a_2.c;
    j.a.w.d_2<Object> onSubscribe = j.a.x.b.a_2.d;
    // Kept so the state subscription can be ended later; each scan result assigns a new one.
    activity.stateDisposable = stateChanges.D(onResults, onErrorMissing, onComplete, onSubscribe);

    String TAG = WorkoutActivity.TAG;
    Log.d(TAG, "SCAN RESULTS");
    // Already connected: no new connection is made, and the stored connection and scan handles are
    // closed through h(). Either handle may be null if it was never started.
    if (activity.isConnected()) {
      j.a.v.c_2 connectionDisposable = activity.connectionDisposable;
      if (connectionDisposable != null) {
        connectionDisposable.h();
      }

      j.a.v.c_2 scanDisposable = activity.scanDisposable;
      if (scanDisposable != null) {
        scanDisposable.h();
      }
      Log.d(TAG, "RESULT WAS CONNECTED");
    } else {
      Log.d(TAG, "GET CONNECTED");

      // Otherwise a connection is started, and its handle replaces the one in
      // connectionDisposable.
      activity.connectionDisposable = activity.bleDevice.a(false)
          .z(j.a.u.a.a_2.a())
          .l(new ConnectionSetupConsumer(activity))
          .H(activity.disconnectTrigger)
          .D(new ConnectionConsumer(activity), new ConnectionErrorConsumer(activity), onComplete, onSubscribe);
    }
  }
}
