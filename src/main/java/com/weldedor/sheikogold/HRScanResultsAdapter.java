/*
 * Shows BLE scan results in a RecyclerView, one two-line row per result with MAC address, device
 * name and signal strength, and turns a tap on a row into pairing that device. The results list is
 * public and nothing here calls notify, so whoever fills it must notify the adapter.
 * onCreateViewHolder inflates each row and attaches the one shared click listener, and
 * onBindViewHolder fills the text. The listener reaches the heart-rate fragment by casting the
 * callback to HrScanResultListener and looks the tap up in that fragment's own list and adapter,
 * so this adapter must be the one that fragment shows.
 */
package com.weldedor.sheikogold;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AlertDialog;

import app.ui.CancelDialogListener;
import app.ui.HeartRateFragment;
import app.ui.HrScanResultListener;
import app.ui.helpers.TextHelpers;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HRScanResultsAdapter extends RecyclerView.Adapter {
    public static final int DEFAULT_VIEW_TYPE = 0;

    public interface ItemClickCallback {
    }

    /**
     * Only tested for null, then cast to HrScanResultListener; any other implementation makes a
     * tap throw ClassCastException.
     */
    public ItemClickCallback itemClickCallback;

    public final List<ScanResult> results = new ArrayList<>();

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemClickCallback != null) {
                // store the clicked device as the paired monitor and confirm it
                HeartRateFragment fragment = ((HrScanResultListener) itemClickCallback).fragment;
                // The position comes from the fragment's list; getChildAdapterPosition gives
                // NO_POSITION (-1) for a view no longer attached, which the get below would
                // reject.
                int position = fragment.resultsList.getChildAdapterPosition(view);
                String address = fragment.adapter.results.get(position).getBleDevice().getMacAddress();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
                preferences.getString("Polar", "Disabled");
                // The MAC address replaces whatever was stored under the "Polar" key; apply writes
                // it in the background.
                preferences.edit().putString("Polar", address).apply();
                fragment.statusText.setText(address);
                AlertDialog.Builder dialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.getActivity());
                dialogBuilder.setTitle("Success");
                dialogBuilder.setMessage("Your device has been paired with Sheiko Gold. Simply turn on your HR Monitor anytime you want to use it during a workout.");
                CancelDialogListener listener = new CancelDialogListener(fragment);
                dialogBuilder.setPositiveButton("OK", listener);
                dialogBuilder.show();
            }
        }
    };

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform two_line_list_item layout supplies the text1 and text2 ids that the
        // ViewHolder binds.
        final View view = TextHelpers.inflateView(parent, android.R.layout.two_line_list_item, parent, false);

        // Every row shares one listener, which tells rows apart by the view passed to onClick.
        view.setOnClickListener(clickListener);

        return new HRScanResultsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HRScanResultsAdapter.ViewHolder viewHolder = (HRScanResultsAdapter.ViewHolder) holder;
        final ScanResult scanResult = results.get(position);
        final RxBleDevice device = scanResult.getBleDevice();

        // A device named HRM shows as its MAC address followed by " (HRM)"; a null name prints as
        // "null".
        viewHolder.line1.setText(String.format(Locale.getDefault(), "%s (%s)", device.getMacAddress(), device.getName()));
        // RSSI is a signal strength in dBm, usually negative, so -60 shows as "RSSI: -60".
        viewHolder.line2.setText(String.format(Locale.getDefault(), "RSSI: %d", scanResult.getRssi()));
    }

    /**
     * The fields are public and not final so the generated binding class can assign them and later
     * null them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(android.R.id.text1)
        public TextView line1;

        @BindView(android.R.id.text2)
        public TextView line2;

        public ViewHolder(View view) {
            super(view);

            // ButterKnife finds the generated HRScanResultsAdapter$ViewHolder_ViewBinding for this
            // holder; the returned Unbinder is not kept, so the views stay bound for the holder's
            // whole life.
            ButterKnife.bind(this, view);
        }
    }

}
