/*
 * Abstract data source giving an item count and a baseline value, with a DataSetObservable to
 * announce data changes.
 */
package spark.touch;

import android.database.DataSetObservable;

public abstract class SparkAdapter {

   public final DataSetObservable observable = new DataSetObservable();

   public abstract int getCount();

   public abstract float getBaseLine();
}
