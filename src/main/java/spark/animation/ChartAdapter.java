/*
 * Marker interface for chart adapters that declares no members.
 */
package spark.animation;

public interface ChartAdapter {

}
