/*
 * Lets the user scan for Bluetooth LE devices advertising the name VELOS-ID and lists each result
 * through ScanResultsAdapter. The toggle button disposes scanSubscription when it is held and
 * otherwise starts a scan. When the runtime scan permission is missing, it first requests location
 * permission and sets pendingScanStart, and onRequestPermissionsResult then starts the scan. Scan
 * results go to ScanResultsUpdater, errors go to ScanErrorHandler, and taps on list items go to
 * ScanItemClickListener. onPause disposes any active scan. showConnected offers a Manage button
 * that opens VelocityManageFragment for deviceAddress, and showSaveError reports a failed save.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.workout.Screen;

import com.google.android.material.button.MaterialButton;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.ScanResultsAdapter;

import java.util.Objects;

public class VelosScannerFragment extends Fragment {

   public static final int NONE = 0;
   public RecyclerView resultsView;
   public ScanResultsAdapter adapter;
   public com.polidea.rxandroidble2.RxBleClient scanner;
   public io.reactivex.disposables.Disposable scanSubscription;
   public Button scanToggle;
   /**
    * Read when the Manage button is clicked and copied into VelocityManageFragment.deviceId, so it
    * must be set by then.
    */
   public String deviceAddress;
   /**
    * Set while a scan waits for the permission answer and cleared when onRequestPermissionsResult
    * starts the scan. A denial leaves it set.
    */
   public boolean pendingScanStart;


   /**
    * A scan counts as running only while scanSubscription is non-null, so anything that ends a
    * scan must also clear the field for the button label and onPause to treat it as stopped.
    */
   public final boolean isScanning() {
      return scanSubscription != null;
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager attaches the returned view to the
      // container.
      View root = inflater.inflate(R.layout.fragment_velos_i_d_scanner, container, false);
      scanToggle = (Button)root.findViewById(R.id.scan_toggle_btn);
      scanToggle.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            int i = NONE;
            // The button toggles. An active subscription is ended; otherwise the scan starts when
            // scanner.isScanRuntimePermissionGranted() passes.
            if(isScanning()) {
               scanSubscription.dispose();
            } else if(scanner.isScanRuntimePermissionGranted()) {
               startScan();
            } else {
               // Ask for the location permission first; the scan starts once it is granted.
               pendingScanStart = true;
               app.billing.BillingUtils.requestLocationPermission(getActivity(), scanner);
            }

            // The label is chosen after the action above, so it reflects the state that action
            // left.
            scanToggle.setText(isScanning()?"Stop Scan":"Start Scan");
         }
      });
      resultsView = (RecyclerView)root.findViewById(R.id.scan_results);
      // scanner is assigned after the click listener is installed. This works because the listener
      // reads it only on a click, which comes after onCreateView returns.
      scanner = Gold.getBleClient(Parse.getApplicationContext());
      resultsView.setHasFixedSize(true);
      // With no item animator, rows change in place without animation as results keep arriving.
      resultsView.setItemAnimator(null);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
      resultsView.setLayoutManager(layoutManager);
      ScanResultsAdapter resultsAdapter = new ScanResultsAdapter();
      adapter = resultsAdapter;
      resultsView.setAdapter(this.adapter);
      this.adapter.listener = new ScanItemClickListener(this);
      // The host activity must be MainActivity, or this cast throws ClassCastException.
      androidx.appcompat.app.ActionBar actionBar = ((MainActivity)this.getActivity()).getSupportActionBar();
      actionBar.setCustomView(R.layout.actionbar);
      TextView title = (TextView)actionBar.getCustomView().findViewById(R.id.action_bar_title);
      Button leftButton = (MaterialButton)actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
      Button rightButton = (MaterialButton)actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
      title.setText("VELOS-ID");
      title.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
      leftButton.setText("Back");
      leftButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            VelosScannerFragment.this.getActivity().onBackPressed();
         }
      });
      // INVISIBLE hides the right button but keeps its space in the action bar layout, unlike
      // GONE.
      rightButton.setVisibility(View.INVISIBLE);
      return root;
   }

   public void onPause() {
      super.onPause();
      // Disposing the scan here means it does not keep running while the screen is paused.
      if(isScanning()) {
         scanSubscription.dispose();
      }

   }

   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // The scan starts only when the result is the granted location request and a start is
      // pending. A grant with no pending start does nothing.
      if(app.billing.BillingUtils.isRequestLocationPermissionGranted(requestCode, permissions, grantResults, scanner) && pendingScanStart) {
         pendingScanStart = false;
         startScan();
      }

   }

   public final void startScan() {
      // Uses low-latency scan mode, reports every matching advertisement, and filters on the
      // device name VELOS-ID. observeOn delivers results on the main thread so the adapter can be
      // updated directly. doFinally runs ScanResetRunnable whether the stream is disposed,
      // completes or fails.
      io.reactivex.Observable scanResults = scanner.scanBleDevices(new com.polidea.rxandroidble2.scan.ScanSettings.Builder().setScanMode(com.polidea.rxandroidble2.scan.ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(com.polidea.rxandroidble2.scan.ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build(), new com.polidea.rxandroidble2.scan.ScanFilter.Builder().setDeviceName("VELOS-ID").build()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doFinally(new ScanResetRunnable(this));
      ScanResultsAdapter resultsAdapter = adapter;
      // Fails fast with NullPointerException when onCreateView has not yet created the adapter.
      Objects.requireNonNull(resultsAdapter);
      scanSubscription = scanResults.subscribe(new ScanResultsUpdater(resultsAdapter), new ScanErrorHandler(this));
   }

   public final void showConnected() {
      // The dialog offers Manage on the negative slot and a no-op OK on the positive slot, and the
      // Manage listener opens the admin screen with a new VelocityManageFragment.
      AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this.getActivity());
      builder.setTitle("VELOS-ID Connected");
      builder.setMessage("Where once I was blind, now I can see! Thank you very much. Power on during a workout when you need it and off when you don\'t.");
      builder.setIcon(R.drawable.ai_coach);
      DialogInterface.OnClickListener manageListener = new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            VelocityManageFragment manageFragment = new VelocityManageFragment();
            manageFragment.deviceId = VelosScannerFragment.this.deviceAddress;
            ((MainActivity)VelosScannerFragment.this.getContext()).fragmentNavigator.showFragment(Screen.ADMIN, manageFragment, true);
         }
      };
      builder.setNegativeButton("Manage", manageListener);
      DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {}
      };
      builder.setPositiveButton("OK", okListener);
      builder.show();
   }

   public final void showSaveError() {
      // A single OK button with an empty listener, so the message is only shown for the user to
      // acknowledge.
      AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this.getActivity());
      builder.setTitle("Oops");
      builder.setMessage("There was some problem saving your device address to disk. Please try again or contact support for help if the problem persists.");
      DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {}
      };
      builder.setPositiveButton("OK", okListener);
      builder.show();
   }
}
