package app.ui;

import android.view.View;

import com.weldedor.sheikogold.PostWorkoutExerciseView;

public class BackClickListener implements View.OnClickListener {
    public final PostWorkoutExerciseView view;

    public BackClickListener(PostWorkoutExerciseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        // A click acts like a system back press on whatever view.getActivity() returns.
        this.view.getActivity().onBackPressed();
    }
}
