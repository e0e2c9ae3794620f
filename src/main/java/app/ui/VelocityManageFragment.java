/*
 * Fragment screen that sets up the action bar, shows a fixed firmware message from its connect
 * button, and opens a BLE connection to the device named by deviceId. The connection observable is
 * shared through ReplayingShare and passed through service discovery and DeviceMapper. The results
 * are delivered on the main thread to the monitor and the failure handler. deviceId is read when
 * the view is created, so it has to be assigned before then.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import java.util.UUID;

public class VelocityManageFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    public io.reactivex.Observable<com.polidea.rxandroidble2.RxBleConnection> dataStream;
    public com.polidea.rxandroidble2.RxBleDevice repository;
    public String deviceId;
    public UUID serviceUuid = UUID.fromString("08590F7E-DB05-467E-8757-72F6FAEB13D4");
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * PublishSubject does not replay, so only items emitted after the takeUntil below has
     * subscribed end the connection stream.
     */
    public io.reactivex.subjects.PublishSubject<Boolean> connectionState = io.reactivex.subjects.PublishSubject.create();

    public VelocityManageFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_velos_i_d_manage, container, false);

        // Throws ClassCastException unless the result of getActivity() is a MainActivity.
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        // This call must come before the findViewById calls below, which search inside this custom
        // view. A null from getSupportActionBar would make this line throw.
        actionBar.setCustomView(R.layout.actionbar);

        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button left_btn = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button right_btn = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);

        title.setText("MANAGE");
        // Loads the font from assets each time the view is created; a missing asset makes
        // createFromAsset throw.
        title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));

        left_btn.setText("Back");
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        right_btn.setVisibility(View.INVISIBLE);

        Button connectBtn = (Button) view.findViewById(R.id.btn_connect);
        connectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity());
                builder.setTitle("Latest Version");
                builder.setMessage("You are currently running the latest firmware version.");
                NoOpDialogListener3 okListener = new NoOpDialogListener3(VelocityManageFragment.this);
                builder.setPositiveButton("OK", okListener);
                builder.show();
            }
        });

        EditText wifiNetworkView = (EditText) view.findViewById(R.id.input_network);
        EditText wifiPasswordView = (EditText) view.findViewById(R.id.input_network_password);

        // repository and dataStream are rebuilt on every onCreateView, and the lookup uses
        // whatever deviceId holds at this point.
        repository = Gold.getAppGraph(getContext()).getBleDevice(deviceId);
        connectionState.onNext(Boolean.TRUE);

        // Disposes any subscription left by an earlier onCreateView on this same instance, so a
        // recreated view does not keep a second connection open.
        disposables.clear();
        // establishConnection(false) connects directly rather than waiting for the device to
        // appear. ReplayingShare lets later subscribers share the one connection and receive the
        // last connection emitted.
        dataStream = repository.establishConnection(false)
                .takeUntil(connectionState)
                .compose(com.jakewharton.rx.ReplayingShare.instance());

        // subscribe receives, in order, AdminActionMonitor, ConnectFailureHandler and FinishLogRunnable.
        // FinishLogRunnable only logs FINISHED.
        io.reactivex.disposables.Disposable connectionDisposable = dataStream
                .flatMapSingle(com.polidea.rxandroidble2.RxBleConnection::discoverServices)
                .flatMapSingle(new DeviceMapper(this))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AdminActionMonitor(this),
                        new ConnectFailureHandler(this),
                        new FinishLogRunnable(this));

        // Kept in disposables. Both onDestroy() and the start of onCreateView call clear() on that object.
        disposables.add(connectionDisposable);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscription also ends the BLE connection, because RxAndroidBle
        // disconnects when establishConnection is unsubscribed.
        disposables.clear();
    }

}
