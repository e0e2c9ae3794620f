/*
 * Animator listener that reveals a path progressively. Each frame copies the first part of the
 * measured path, up to the animated value times scale, into path and passes it to the SparkView.
 */
package spark.animation;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.robinhood.spark.SparkView;

public class PathAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

   public final float scale;
   public final Path path;
   public final PathMeasure measure;
   public final SparkView view;


   public PathAnimationUpdater(LineChartAdapter adapter, float scale, Path path, PathMeasure measure, SparkView view) {
      this.scale = scale;
      this.path = path;
      this.measure = measure;
      this.view = view;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      // Example: an animated value of 0.5 with scale 200 gives a prefix of length 100. The
      // animated value must be a Float or this cast fails.
      float length = (float)((Float)animator.getAnimatedValue()).floatValue() * scale;
      // The path is cleared first so each frame holds only the current prefix, not an accumulation
      // of earlier ones.
      path.reset();
      measure.getSegment(0.0F, length, path, true);
      view.setAnimationPath(this.path);
   }
}
