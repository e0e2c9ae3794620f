/*
 * RecyclerView adapter for plate weights, each row showing a label and an on/off switch.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.TextHelpers;

import com.weldedor.sheikogold.R;

import java.util.List;

/**
 * names and checked are parallel lists indexed by adapter position, and each label in names is
 * also its key in the default SharedPreferences. A one-element flag array, created per bind, is
 * shared between the switch's touch listener and its PlateCheckListener. That check listener saves
 * a change only while the flag is true.
 */
public class PlateAdapter extends RecyclerView.Adapter {

    public class PlateViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView weightText;
        public final Switch toggle;

        public PlateViewHolder(View v) {
            super(v);
            itemView = v;
            weightText = (TextView) v.findViewById(R.id.plate_weight);
            toggle = (Switch) v.findViewById(R.id.switch1);
        }
    }

    public final List<String> names;
    /**
     * Must hold at least as many entries as names, because getItemCount uses names.size() and a
     * bind reads checked.get(position).
     */
    public final List<Boolean> checked;
    public SharedPreferences prefs;

    public PlateAdapter(List<String> names, List<Boolean> checked, Context context) {
        this.names = names;
        this.checked = checked;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlateViewHolder vh = ((PlateViewHolder) holder);
        vh.weightText.setText(names.get(position));
        // This setChecked runs while any listener from an earlier bind of this recycled holder is
        // still attached. The new listeners are installed only afterwards.
        vh.toggle.setChecked(checked.get(position));

        vh.itemView.setOnClickListener(new NoOpClickListener2(this));

        // A fresh array per bind keeps a flag value from an earlier binding of this holder out of
        // the new listeners.
        final boolean[] userInteract = new boolean[1];
        userInteract[0] = false;
        vh.toggle.setOnTouchListener(new TouchFlagListener(this, userInteract));

        vh.toggle.setOnCheckedChangeListener(new PlateCheckListener(this, userInteract, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = TextHelpers.inflateView(parent, R.layout.fragment_plate_picker, parent, false);
        return new PlateViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Row count comes only from names, e.g. three labels give three rows.
        return names.size();
    }

}
