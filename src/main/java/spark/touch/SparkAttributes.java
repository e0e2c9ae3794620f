/*
 * Exposes one shared, fixed array of eleven integer values named attrs.
 */
package spark.touch;

public final class SparkAttributes {

   public static final int[] attrs = new int[]{2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903772, 2130903773, 2130903774, 2130903775, 2130903776, 2130903777};
}
