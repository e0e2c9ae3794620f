package app.ui;

import androidx.appcompat.app.AlertController;

import app.workout.edit.CancelDialogClickListener;
import app.workout.edit.DismissDialogClickListener;
import app.ui.exercises.edit.ExerciseListAdapter;
import app.workout.edit.VideoLinkClickListener;
import app.workset.listener.SetEventListener;
import app.workout.model.PurchaseRecord;
import g.g.a.d.p.b_2;

/**
 * Shows an instructions dialog for an exercise from the search screen.
 */
public final class InstructionsListener implements SetEventListener.SetRemoveListener {
    public final ExerciseSearchFragment fragment;

    @Override
    public final void showInstructions(PurchaseRecord exercise) {
        ExerciseSearchFragment fragment = this.fragment;
        // only show the dialog while the fragment is at least started
        if (com.weldedor.sheikogold.R.b.compareTo(c.q.g_2.b_2.STARTED) >= 0) {
            ExerciseListAdapter adapter = fragment.exerciseAdapter;
            String instructions = exercise.instructions;
            // Empty instructions are replaced with fallback text. A null value would throw here
            // instead.
            if (instructions.length() == 0) {
                instructions = "No instructions are provided for this exercise.";
            }
            String videoUrl = exercise.videoUrl;
            // Only a non-empty video URL adds the "Watch Video" button. Without one, the dialog
            // has a single "Got it!" button.
            if (videoUrl.length() > 0) {
                c.b.c.d_2.a_2 builder = new b_2(adapter.context);
                AlertController.b_2 params = builder.a;
                params.e = "Instructions";
                params.g = instructions;
                DismissDialogClickListener dismissListener = new DismissDialogClickListener(adapter);
                params.h = "Got it!";
                params.i = dismissListener;
                VideoLinkClickListener videoListener = new VideoLinkClickListener(adapter, videoUrl);
                params.l = "Watch Video";
                params.m = videoListener;
                builder.c();
            } else {
                c.b.c.d_2.a_2 builder = new b_2(adapter.context);
                AlertController.b_2 params = builder.a;
                params.e = "Instructions";
                params.g = instructions;
                // This branch uses CancelDialogClickListener for "Got it!", where the video branch
                // uses DismissDialogClickListener.
                CancelDialogClickListener cancelListener = new CancelDialogClickListener(adapter);
                params.h = "Got it!";
                params.i = cancelListener;
                builder.c();
            }
        }
    }

    public InstructionsListener(ExerciseSearchFragment fragment) {
        this.fragment = fragment;
    }
}
