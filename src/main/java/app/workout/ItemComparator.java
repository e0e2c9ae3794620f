/*
 * Orders PurchaseRecord objects by exerciseName with case-sensitive String.compareTo; both
 * arguments are cast, so other types throw ClassCastException.
 */
package app.workout;

import app.workout.model.PurchaseRecord;

import java.util.Comparator;

public class ItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PurchaseRecord item1 = ((PurchaseRecord) o1);
        PurchaseRecord item2 = ((PurchaseRecord) o2);
        return item1.exerciseName.compareTo(item2.exerciseName);
    }
}
