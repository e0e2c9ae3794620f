/*
 * Chart adapter with no members of its own beyond implementing ChartAdapter.
 */
package spark.animation;

public class LineChartAdapter implements spark.animation.ChartAdapter {

}
