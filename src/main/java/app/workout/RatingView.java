/*
 * Turns five star images in a layout into a single-choice rating from 1 to 5. The chosen star is
 * marked only by its image alpha: 255 means chosen and 40 means dimmed. That state is set either
 * by a touch or by setRating, and getRating reads it back by star id. Every instance is appended
 * to the static instances list.
 */
package app.workout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldedor.sheikogold.R;

import java.util.ArrayList;

public class RatingView {

    public static ArrayList<RatingView> instances = new ArrayList<>();
    public View view;
    public String title;
    public ImageView[] stars = new ImageView[5];

    public RatingView(View view, String title, String subtitle) {
        this.view = view;
        this.title = title;
        TextView titleView = view.findViewById(R.id.title);
        TextView subtitleView = this.view.findViewById(R.id.subtitle);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        stars[0] = this.view.findViewById(R.id.rating_one);
        stars[1] = this.view.findViewById(R.id.rating_two);
        stars[2] = this.view.findViewById(R.id.rating_three);
        stars[3] = this.view.findViewById(R.id.rating_four);
        stars[4] = this.view.findViewById(R.id.rating_five);
        for (int i = 0; i < stars.length; i++) {
            final ImageView star = stars[i];
            // Using 254 instead of 255 leaves a fresh view unrated, so getRating returns 0 until a
            // star is touched or setRating runs.
            star.setImageAlpha(254);
            star.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // dim all stars
                        for (int i = 0; i < stars.length; i++) {
                            ImageView otherStar = stars[i];
                            otherStar.setImageAlpha(40);
                        }
                        star.setImageAlpha(255);
                        // Returning false leaves the touch unconsumed, so other handling of the
                        // event on the star still runs.
                        return false;
                    }
                    return false;
                }
            });
        }
        instances.add(this);
    }

    public int getRating() {
        for (ImageView star : stars) {
            // The first star at full alpha decides the result, and its view id maps to its
            // position; rating_three gives 3.
            if (star.getImageAlpha() == 255) {
                switch (star.getId()) {
                    case R.id.rating_one: return 1;
                    case R.id.rating_two: return 2;
                    case R.id.rating_three: return 3;
                    case R.id.rating_four: return 4;
                    case R.id.rating_five: return 5;
                    default: return 0;
                }
            }
        }
        return 0;
    }

    public void setStarDescriptions(String oneStar, String twoStar, String threeStar, String fourStar, String fiveStar) {
        // Looks the description views up in the whole layout on each call and fills them in star
        // order.
        TextView oneStarDescription = view.findViewById(R.id.one_star_description);
        TextView twoStarDescription = view.findViewById(R.id.two_star_description);
        TextView threeStarDescription = view.findViewById(R.id.three_star_description);
        TextView fourStarDescription = view.findViewById(R.id.four_star_description);
        TextView fiveStarDescription = view.findViewById(R.id.five_star_description);
        oneStarDescription.setText(oneStar);
        twoStarDescription.setText(twoStar);
        threeStarDescription.setText(threeStar);
        fourStarDescription.setText(fourStar);
        fiveStarDescription.setText(fiveStar);
    }

    public void setRating(int rating) {
        // rating must be 1 to 5 because it indexes stars[rating - 1]; any other value throws
        // ArrayIndexOutOfBoundsException.
        ImageView starGroup = stars[rating - 1];
        for (int i = 0; i < stars.length; i++) {
            ImageView star = stars[i];
            star.setImageAlpha(40);
        }
        starGroup.setImageAlpha(255);
    }

    @Override
    public String toString() {
        // Converting an instance to a string yields its title.
        return this.title;
    }
}
