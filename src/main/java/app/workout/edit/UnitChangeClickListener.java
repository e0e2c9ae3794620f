/*
 * Switches a WorksetAdapter between KG and LB. It chooses the other unit from unitName, scales
 * every set's volume by 2.2, stores the new unit in the workout's status and rebinds all rows.
 * unitName must match a WeightUnit constant ignoring case, or valueOf throws
 * IllegalArgumentException.
 */
package app.workout.edit;

import android.view.View;

import app.workout.WeightUnit;

public class UnitChangeClickListener implements View.OnClickListener {
    public final WorksetAdapter adapter;
    public final String unitName;

    public UnitChangeClickListener(WorksetAdapter adapter, String unitName) {
        this.adapter = adapter;
        this.unitName = unitName;
    }

    @Override
    public void onClick(View view) {
        // "kg" selects LB, and every other unit selects KG; for example, going from kg to lb turns
        // 100 into 220.
        WeightUnit otherUnit = WeightUnit.valueOf(unitName.toUpperCase()) == WeightUnit.KG ? WeightUnit.LB : WeightUnit.KG;

        for(int i = 0; i < adapter.sets.size(); i++) {
            if(otherUnit.toString().toLowerCase().equals("kg")) {
                // Converting to KG: divide the values by 2.2
                adapter.sets.get(i).volume /= (double) 2.2;
            } else {
                // Converting to LB: multiply the values by 2.2
                adapter.sets.get(i).volume *= (double) 2.2;
            }
        }

        adapter.workout.status = otherUnit;
        adapter.self.notifyDataSetChanged();
    }
}
