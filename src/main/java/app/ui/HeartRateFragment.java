/*
 * Lets the user scan for Bluetooth LE devices that advertise a heart rate service UUID and pick
 * one from a list. The scan button toggles the scan. startScan builds an RxAndroidBle scan
 * filtered by that UUID, observed on the main thread, and stores its Disposable in
 * scanSubscription. isScanning reports whether that field is non-null. Results feed the
 * HRScanResultsAdapter, whose item clicks go to HrScanResultListener. If the scan permission is
 * missing, a press only sets scanPending and requests it, and onRequestPermissionsResult starts
 * the scan once it is granted. onPause disposes any running scan.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.HRScanResultsAdapter;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

public class HeartRateFragment extends Fragment {

    // UI state

    public static final int DEFAULT_RESULT = 0;
    /**
     * Set only when a scan was asked for but permission had to be requested first.
     * onRequestPermissionsResult clears it when it starts that deferred scan.
     */
    public boolean scanPending;

    // Bluetooth objects

    public com.polidea.rxandroidble2.RxBleClient bleClient;
    /**
     * Holds the running scan. A non-null value is what the fragment treats as scanning.
     */
    public io.reactivex.disposables.Disposable scanSubscription;

    // UI elements

    public Button scanButton;
    public TextView statusText;
    public RecyclerView resultsList;
    public HRScanResultsAdapter adapter;

    /*
     * The following code is for scanning for
     * heart rate monitors.
     */

    public final boolean isScanning() {
        // This only checks the field, so it stays true until something sets scanSubscription back
        // to null, even after dispose.
        return scanSubscription != null;
    }

    /**
     * Uses bleClient, so onCreateView must already have assigned it. It also uses adapter, so
     * results only have somewhere to go once the list is set up.
     */
    public final void startScan() {

        // The scan filter below keeps only devices whose advertisement carries this service UUID.
        ParcelUuid hrUuid = ParcelUuid
                .fromString("0000180D-0000-1000-8000-00805F9B34FB");

        // doFinally runs HRScanResetRunnable once the scan ends, whether it ends by dispose, by
        // error or by completion.
        io.reactivex.Observable scanObservable =

                bleClient.scanBleDevices(
                        new com.polidea.rxandroidble2.scan.ScanSettings.Builder().setScanMode(2)
                                    .setCallbackType(1)
                                                        .setShouldCheckLocationServicesState(true).build(),

                        new com.polidea.rxandroidble2.scan.ScanFilter.Builder()
                                                                .setServiceUuid(hrUuid)
                        .build()
                ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doFinally(new HRScanResetRunnable(this));

        // Each scan result goes straight to the list adapter. Scan errors are passed to
        // ScanErrorConsumer with the fragment.
        scanSubscription = scanObservable
                .subscribe(new ScanResultConsumer(adapter),
                   new ScanErrorConsumer(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_b_t_connect, container, false);

        /*
         * All of these controls are from the
         * custom action bar at the top of the fragment.
         */
        androidx.appcompat.app.ActionBar ab;
        TextView heading;
        Button backButton;
        Button forwardButton;

        /*
        * Set the custom action bar heading and
        * back button.
        */
        ab = ((MainActivity) getActivity())
                .getSupportActionBar();

        // Swaps in the app's shared action bar layout, so the title and the two buttons below are
        // looked up inside that custom view.
        ab.setCustomView(R.layout.actionbar);

        heading = (TextView)ab
                .getCustomView()
                .findViewById(R.id.action_bar_title);

        backButton = (MaterialButton) ab
                .getCustomView()
                .findViewById(R.id.action_bar_left_button);

        forwardButton = (MaterialButton) ab
                .getCustomView()
                .findViewById(R.id.action_bar_right_button);

        heading.setText("HR MONITOR");

        heading.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/novecento_wide_demibold.ttf"));

        backButton.setText("Back");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Kept INVISIBLE rather than GONE, so the bar layout keeps its space.
        forwardButton.setVisibility(View.INVISIBLE);

        scanButton = (Button) view.findViewById(R.id.bt_btn);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A press while scanning stops the scan. Otherwise the scan starts if
                // bleClient.isScanRuntimePermissionGranted() is true. If not, scanPending lets onRequestPermissionsResult start
                // it later.
                if (isScanning()) {
                    // Pressing the button while a scan is running stops it.
                    scanSubscription.dispose();
                } else {
                    if(bleClient.isScanRuntimePermissionGranted()){
                        startScan();
                    }
                    else {
                        scanPending = true;
                        // The scan waits for the permission result. The button label below still
                        // reflects isScanning, which is false at this point.
                        app.billing.BillingUtils.requestLocationPermission(getActivity(), bleClient);
                    }
                }
                // The label is read after the branch has run, so it shows the state the press left
                // behind.
                scanButton.setText(isScanning() ? "Stop Scan" : "Start Scan");
            }
        });

        resultsList = (RecyclerView)view
                .findViewById(R.id.hr_scan_results);

        // Assigned after the click listener is set, but clicks only arrive once the view is shown,
        // so bleClient is ready by the first press.
        bleClient = Gold.getAppGraph(Parse
                .getApplicationContext());

        resultsList.setHasFixedSize(true);
        // With no item animator, rows change without animation as scan results arrive.
        resultsList.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        resultsList.setLayoutManager(layoutManager);
        adapter = new HRScanResultsAdapter();
        resultsList.setAdapter(adapter);

        // Row taps in the results list go to HrScanResultListener with this fragment.
        adapter.itemClickCallback = new HrScanResultListener(this);

        // Shows the saved "Polar" preference, or "Disabled" when none is stored.
        String polarMac = PreferenceManager
                .getDefaultSharedPreferences(getContext())
                .getString("Polar", "Disabled");

        statusText = (TextView)view
                .findViewById(R.id.bt_status_txt);

        statusText.setText(polarMac);

        return view;
    }

    @Override
    public void onPause() {

        super.onPause();

        // Stops the scan whenever the fragment leaves the foreground. The user has to press Start
        // again after returning.
        if(isScanning()) {
            scanSubscription.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The decision is delegated to BillingUtils, which gets the raw request data and the BLE
        // client.
        boolean success = app.billing.BillingUtils
                .isRequestLocationPermissionGranted(requestCode,
                        permissions,
                        grantResults,
                        bleClient);

        // Starts a scan only if one was asked for before the prompt. Clearing the flag first stops
        // a later permission result from starting a second scan.
        if(success && scanPending) {
            scanPending = false;
            startScan();
        }
    }
}
