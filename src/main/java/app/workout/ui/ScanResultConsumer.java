package app.workout.ui;

import android.util.Log;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.scan.ScanResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Handles a scan result: keeps the found device, watches its connection state and connects to it
 * when the activity is not connected yet.
 */
public final class ScanResultConsumer
    implements Consumer {

  public final WorkoutActivity activity;

  public ScanResultConsumer(WorkoutActivity instance) {
    this.activity = instance;
  }

  @Override public final void accept(final Object obj) {
    final WorkoutActivity activity = this.activity;
    ScanResult result = (ScanResult) obj;
    activity.bleDevice = result.getBleDevice();
    // Static, so the address is shared across WorkoutActivity instances.
    WorkoutActivity.scannedDeviceAddress = activity.bleDevice.getMacAddress();
    Log.i("ScanReceiver", "Scan results received: " + result);
    activity.bleDevice.establishConnection(false).takeUntil(activity.disconnectTrigger).compose(ReplayingShare.instance());

    Observable stateChanges = activity.bleDevice.observeConnectionStateChanges().observeOn(AndroidSchedulers.mainThread());
    ConnectionStateConsumer onResults = new ConnectionStateConsumer(activity);
    Consumer<Throwable> onErrorMissing = Functions.ON_ERROR_MISSING;
    Action onComplete = Functions.EMPTY_ACTION;
    Consumer<Object> onSubscribe = Functions.emptyConsumer();
    // Kept so the state subscription can be ended later; each scan result assigns a new one.
    activity.stateDisposable = stateChanges.subscribe(onResults, onErrorMissing, onComplete, onSubscribe);

    String TAG = WorkoutActivity.TAG;
    Log.d(TAG, "SCAN RESULTS");
    // Already connected: no new connection is made, and the stored connection and scan handles are
    // closed through dispose(). Either handle may be null if it was never started.
    if (activity.isConnected()) {
      Disposable connectionDisposable = activity.connectionDisposable;
      if (connectionDisposable != null) {
        connectionDisposable.dispose();
      }

      Disposable scanDisposable = activity.scanDisposable;
      if (scanDisposable != null) {
        scanDisposable.dispose();
      }
      Log.d(TAG, "RESULT WAS CONNECTED");
    } else {
      Log.d(TAG, "GET CONNECTED");

      // Otherwise a connection is started, and its handle replaces the one in
      // connectionDisposable.
      activity.connectionDisposable = activity.bleDevice.establishConnection(false)
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally(new ScanDisposeAction(activity))
          .takeUntil(activity.disconnectTrigger)
          .subscribe(new ConnectionEstablishedConsumer(activity), new BleErrorLogConsumer(activity), onComplete, onSubscribe);
    }
  }
}
