/*
 * Turns a touch on one of a technique row's five rating images into a score from 1 to 5. On
 * finger-up the touched image becomes fully opaque and the others are dimmed. On every touch event
 * the opaque image is then mapped to its score. That score is written into orderIndex of both the
 * stored exercise, which is saved through MainActivity.appComponent, and the adapter's in-memory
 * record.
 */
package app.workout.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.workout.model.PurchaseRecord;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

public class RatingTouchListener implements View.OnTouchListener {

    public final ImageView ratingView;
    public final WorkoutSummaryAdapter.TechniqueViewHolder holder;
    public final Integer position;

    public RatingTouchListener(WorkoutSummaryAdapter.TechniqueViewHolder holder, ImageView imageView, Integer i) {
        this.holder = holder;
        this.ratingView = imageView;
        this.position = i;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the finger-up event changes the images: alpha 40 dims every rating and 255 marks
        // the chosen one, which the scan below reads back as the selection.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            for (int j = 0; j < holder.ratingViews.length; j++) {
                holder.ratingViews[j].setImageAlpha(40);
            }
            ratingView.setImageAlpha(255);
        }
        int value = 0;
        // position counts the overall row as 0, so position 3 reads exercises.get(2); the stored
        // copy is then fetched by exerciseName.
        PurchaseRecord p = holder.getAdapter().exercises.get(position - 1);
        PurchaseRecord record = MainActivity.appComponent.getExerciseByName(p.exerciseName);
        // the first fully opaque view decides the rating
        for (ImageView v : holder.ratingViews) {
            if (v.getImageAlpha() == 255) {
                switch (v.getId()) {
                    case R.id.rating_one:
                        value = 1;
                        break;
                    case R.id.rating_two:
                        value = 2;
                        break;
                    case R.id.rating_three:
                        value = 3;
                        break;
                    case R.id.rating_four:
                        value = 4;
                        break;
                    case R.id.rating_five:
                        value = 5;
                        break;
                    default:
                        value = 0;
                        break;
                }
                // Bind leaves all five images at alpha 254, so until a finger-up has happened no
                // view matches and 0 is written.
                break;
            }
        }
        record.orderIndex = value;
        MainActivity.appComponent.saveExercise(record);
        p.orderIndex = value;
        // Returning false leaves the event unconsumed.
        return false;
    }
}
