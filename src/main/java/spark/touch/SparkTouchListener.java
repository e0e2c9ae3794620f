/*
 * Touch listener that turns a long press on a SparkView into scrubbing. A down event schedules
 * scrubRunnable for 250 ms later. Moves within the touch slop keep waiting, and a move beyond it
 * cancels the runnable and releases the gesture. Once 250 ms have passed, each move passes its
 * point straight to the view. Up or cancel removes the pending runnable and invalidates the view.
 */
package spark.touch;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.robinhood.spark.SparkView;

public class SparkTouchListener implements View.OnTouchListener {

   public final Scrubbable target;
   public final Handler handler;
   public float downX;
   public float downY;
   public final float touchSlop;
   /**
    * Defaults to false, so every event is ignored until it is set.
    */
   public boolean enabled;
   // Starts scrubbing at the touch-down point once the press has been held long enough.
   public final Runnable scrubRunnable = new Runnable() {
      public void run() {
         ((SparkView) target).b(downX, downY);
      }
   };

   public SparkTouchListener(Scrubbable target, Handler handler, float touchSlop) {
      this.target = target;
      this.handler = handler;
      this.touchSlop = touchSlop;
   }

   public boolean onTouch(View view, MotionEvent event) {
      if(!enabled) {
         return false;
      } else {
         float x = event.getX();
         float y = event.getY();
         switch(event.getActionMasked()) {
         // 0, 1, 2 and 3 are MotionEvent's ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL.
         // Returning true on down keeps the rest of the gesture coming to this listener.
         case 0:
            downX = x;
            downY = y;
            handler.postDelayed(scrubRunnable, 250L);
            return true;
         case 1:
         case 3:
            handler.removeCallbacks(scrubRunnable);
            // target must be a SparkView, or this cast throws ClassCastException.
            SparkView sparkView = (SparkView)target;
            sparkView.p.reset();
            SparkView.b_2 scrubListener = sparkView.v;
            if(scrubListener != null) {
               scrubListener.a(null);
            }

            sparkView.invalidate();
            return true;
         case 2:
            // Measures the time since the first down, so the 250 ms threshold matches the delay
            // scheduled for scrubRunnable.
            if((float)(event.getEventTime() - event.getDownTime()) >= 250.0F) {
               handler.removeCallbacks(scrubRunnable);
               SparkView scrubbedView = (SparkView)target;
               scrubbedView.b(x, y);
               return true;
            } else {
               float deltaX = x - downX;
               float deltaY = y - downY;
               // Example with a slop of 8: moving 5 right keeps waiting, while moving 10 right
               // cancels the long press and returns false.
               if(deltaX < touchSlop && deltaY < touchSlop) {
                  return true;
               } else {
                  handler.removeCallbacks(scrubRunnable);
                  return false;
               }
            }
         default:
            return false;
         }
      }
   }

   public interface Scrubbable {

   }
}
