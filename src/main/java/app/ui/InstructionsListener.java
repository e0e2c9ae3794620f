/*
 * Implements showInstructions from SetEventListener.SetRemoveListener: given a PurchaseRecord, it
 * opens a Material dialog titled Instructions, built with the context of the fragment's exercise
 * adapter. The record's icon field supplies the message and its label field a video link; an empty
 * icon is replaced by a fixed message. With a non-empty label the dialog gets a dismiss button
 * plus a Watch Video button wired to VideoLinkClickListener, otherwise only a button wired to
 * CancelDialogClickListener.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.workout.edit.CancelDialogClickListener;
import app.workout.edit.DismissDialogClickListener;
import app.workout.edit.ExerciseSearchAdapter;
import app.workout.edit.VideoLinkClickListener;
import app.workset.listener.SetEventListener;
import app.workout.model.PurchaseRecord;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class InstructionsListener implements SetEventListener.SetRemoveListener {
    public final ExerciseSearchFragment fragment;

    @Override
    public final void showInstructions(PurchaseRecord exercise) {
        ExerciseSearchFragment fragment = this.fragment;
        // only show the dialog while the fragment is at least started
        if (fragment.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0) {
            ExerciseSearchAdapter adapter = fragment.exerciseAdapter;
            String instructions = exercise.icon;
            // icon and label are read with length() directly, so both must be non-null.
            if (instructions.length() == 0) {
                instructions = "No instructions are provided for this exercise.";
            }
            String videoUrl = exercise.label;
            if (videoUrl.length() > 0) {
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(adapter.context);
                builder.setTitle("Instructions");
                builder.setMessage(instructions);
                DismissDialogClickListener dismissListener = new DismissDialogClickListener(adapter);
                builder.setPositiveButton("Got it!", dismissListener);
                VideoLinkClickListener videoListener = new VideoLinkClickListener(adapter, videoUrl);
                builder.setNeutralButton("Watch Video", videoListener);
                builder.show();
            } else {
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(adapter.context);
                builder.setTitle("Instructions");
                builder.setMessage(instructions);
                CancelDialogClickListener cancelListener = new CancelDialogClickListener(adapter);
                builder.setPositiveButton("Got it!", cancelListener);
                builder.show();
            }
        }
    }

    public InstructionsListener(ExerciseSearchFragment fragment) {
        this.fragment = fragment;
    }
}
