/*
 * Named bucket of PurchaseRecord exercises. Its display name comes from BillingUtils.formatName,
 * applied to a set-type index name, a LiftType or a MuscleGroup.
 */
package app.workout;

import java.util.ArrayList;

import app.workout.model.PurchaseRecord;

public class ExerciseCategory {

    public String name;
    public ArrayList<PurchaseRecord> exercises = new ArrayList<>();

    public ExerciseCategory(int index) {
        String display_name_row = com.weldedor.sheikogold.utils.Categories.SET_TYPE.nameOf(index);
        this.name = app.billing.BillingUtils.formatName(display_name_row);
    }

    public ExerciseCategory(LiftType type) {
        String display_name_type = type.toString();
        this.name = app.billing.BillingUtils.formatName(display_name_type);
    }

    public ExerciseCategory(MuscleGroup group) {
        String display_name_mg = group.toString();
        this.name = app.billing.BillingUtils.formatName(display_name_mg);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Equality depends only on the formatted name, so categories built from different sources
     * match when their names do; the exercises lists are not compared.
     */
    @Override
    public boolean equals(Object o) {

        // Check for null and compare run-time types.
        if (o == null) {
            return false;
        }
        if (o instanceof ExerciseCategory) {
            return ((ExerciseCategory) o).name.equals(this.name);
        } else {
            return false;
        }
    }
}
