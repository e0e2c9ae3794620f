package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import java.util.UUID;

/**
 * Fragment built around one device. deviceId must be set before onCreateView, because the
 * repository lookup there reads it.
 */
public class VelocityManageFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    public j.a.i_2<g.k.a.k0> dataStream;
    public g.k.a.l0 repository;
    public String deviceId;
    public UUID serviceUuid = UUID.fromString("08590F7E-DB05-467E-8757-72F6FAEB13D4");
    public final j.a.v.b_2 disposables = new j.a.v.b_2();
    public j.a.d0.b_2<Boolean> connectionState = new j.a.d0.b_2<>();

    public VelocityManageFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment host adds the returned view itself. Attaching
        // it here too would give it two parents and fail.
        View view = inflater.inflate(R.layout.fragment_velos_i_d_manage, container, false);

        // Throws ClassCastException unless the result of k() is a MainActivity.
        c.b.c.a_2 actionBar = ((MainActivity) k()).I();
        actionBar.o(R.layout.actionbar);

        TextView title = (TextView) actionBar.d().findViewById(R.id.action_bar_title);
        Button left_btn = (MaterialButton) actionBar.d().findViewById(R.id.action_bar_left_button);
        Button right_btn = (MaterialButton) actionBar.d().findViewById(R.id.action_bar_right_button);

        title.setText("MANAGE");
        title.setTypeface(Typeface.createFromAsset(k().getAssets(), "fonts/novecento_wide_demibold.ttf"));

        left_btn.setText("Back");
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k().onBackPressed();
            }
        });

        // INVISIBLE, not GONE, so the unused button still takes up its space in the bar.
        right_btn.setVisibility(View.INVISIBLE);

        Button connectBtn = (Button) view.findViewById(R.id.btn_connect);
        connectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tapping connect only shows a fixed message with an OK button, and OK's listener
                // does nothing.
                c.b.c.d_2.a_2 builder = new g.g.a.d.p.b_2(k());
                AlertController.b_2 params = builder.a;
                params.e = "Latest Version";
                params.g = "You are currently running the latest firmware version.";
                NoOpDialogListener3 okListener = new NoOpDialogListener3(VelocityManageFragment.this);
                params.h = "OK";
                params.i = okListener;
                builder.c();
            }
        });

        EditText wifiNetworkView = (EditText) view.findViewById(R.id.input_network);
        EditText wifiPasswordView = (EditText) view.findViewById(R.id.input_network_password);

        // The result is kept in repository, and the stream below is built from it.
        repository = Gold.getAppGraph(o()).a(deviceId);
        connectionState.e(Boolean.TRUE);

        disposables.d();
        dataStream = repository.a(false)
                .H(connectionState)
                .h(g.i.a.a_2.a);

        // D receives, in order, AdminActionMonitor, ConnectFailureHandler and FinishLogRunnable.
        // FinishLogRunnable only logs FINISHED.
        j.a.v.c_2 connectionDisposable = dataStream
                .t(g.k.a.k0::b)
                .t(new DeviceMapper(this))
                .z(j.a.u.a.a_2.a())
                .D(new AdminActionMonitor(this),
                        new ConnectFailureHandler(this),
                        new FinishLogRunnable(this),
                        j.a.x.b.a_2.d);

        // Kept in disposables. Both X() and the start of onCreateView call d() on that object.
        disposables.c(connectionDisposable);

        return view;
    }

    @Override
    public void X() {
        F = true;
        disposables.d();
    }

}
