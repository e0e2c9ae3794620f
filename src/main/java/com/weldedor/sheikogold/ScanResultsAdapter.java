/*
 * Lists BLE scan results, each row showing the device address and name on one line and the signal
 * strength on the next. The public devices list is the data source for both binding and clicks, so
 * whoever fills it must notify the adapter. When listener is set, a row click finds the tapped
 * device through the scanner fragment that the listener holds. It stores that device's MAC address
 * under "VELOS-ID" in the serialized profile map, rewrites profile.dat, and reports success or a
 * save error to that fragment.
 */
package com.weldedor.sheikogold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.Parse;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;
import app.ui.ScanItemClickListener;
import app.ui.VelosScannerFragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScanResultsAdapter extends RecyclerView.Adapter<ScanResultsAdapter.ViewHolder> {

    public static final int defaultViewType = 0;

    /**
     * One listener serves every row; the position is looked up at click time, so recycled row
     * views still resolve to the right device.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override public void onClick(View v) {
            ScanListener listener = ScanResultsAdapter.this.listener;
            if (listener != null) {
                // ScanListener declares nothing, so the listener is cast to ScanItemClickListener
                // to reach its scanner fragment; any other implementation throws
                // ClassCastException here.
                ScanItemClickListener scanItemClickListener = (ScanItemClickListener) listener;
                VelosScannerFragment activity = scanItemClickListener.activity;
                // The position comes from resultsView but the device comes from
                // activity.adapter.devices, so both have to refer to this adapter and its list.
                int position = activity.resultsView.getChildAdapterPosition(v);
                activity.deviceAddress = activity.adapter.devices.get(position).getBleDevice().getMacAddress();
                try{
                    // Read-modify-write of the whole map: other profile entries are kept, and an
                    // earlier VELOS-ID is overwritten.
                    FileInputStream fis= new FileInputStream (Parse.getApplicationContext().getFilesDir()+"/profile.dat");
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    Map<String, Object> profile = (Map<String, Object>) ois.readObject();
                    profile.put("VELOS-ID", activity.deviceAddress);
                    try {
                        // MODE_PRIVATE replaces the file's contents rather than appending to them.
                        FileOutputStream fos = Parse.getApplicationContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
                        ObjectOutputStream oos = new ObjectOutputStream(fos);
                        oos.writeObject(profile);
                        oos.close();
                        // Success is shown only after the stream is closed; every failure path
                        // prints the trace and shows the save error.
                        activity.showConnected();
                    } catch (IOException e) {
                        e.printStackTrace();
                        activity.showSaveError();
                    }
                } catch(ClassNotFoundException e){
                    e.printStackTrace();
                    activity.showSaveError();
                } catch(IOException ex){
                    ex.printStackTrace();
                    activity.showSaveError();
                } catch(ClassCastException cce){
                    cce.printStackTrace();
                    activity.showSaveError();
                }

            }
        }
    };

    /**
     * Final reference, so callers clear and add to this same list and then notify the adapter.
     */
    public final List<ScanResult> devices = new ArrayList<>();
    public ScanListener listener;





    @Override public int getItemCount() {
        return devices.size();
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        ScanResult result = devices.get(position);
        RxBleDevice device = result.getBleDevice();
        holder.line1.setText(
                String.format(Locale.getDefault(), "%s (%s)", device.getMacAddress(), device.getName()));
        holder.line2.setText(
                String.format(Locale.getDefault(), "RSSI: %d", result.getRssi()));
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform two-line item layout supplies the text1 and text2 views that ViewHolder
        // binds.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.two_line_list_item, parent, false);
        view.setOnClickListener(itemClickListener);
        return new ViewHolder(view);
    }

    public interface ScanListener {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(value = android.R.id.text1) public TextView line1;
        @BindView(value = android.R.id.text2) public TextView line2;

        public ViewHolder(View view) {
            super(view);
            // Fills line1 and line2 through the ScanResultsAdapter$ViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
