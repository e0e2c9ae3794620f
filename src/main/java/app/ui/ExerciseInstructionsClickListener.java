/*
 * Shows a workout exercise's instructions in a dialog when its button is clicked. The message
 * comes from the workout's icon text, with a default sentence when that is empty. If the label
 * text is non-empty a "Watch Video" button is added that treats the label either as a YouTube
 * video id or as a web link and starts a viewing activity from the hosting fragment. With an empty
 * label the dialog has only the confirm button.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weldedor.sheikogold.PostWorkoutExerciseView;

import java.util.regex.Pattern;

public class ExerciseInstructionsClickListener implements View.OnClickListener {

    /**
     * The fragment whose workout supplies the text and which hosts the dialog and any started
     * activity.
     */
    public final PostWorkoutExerciseView view;

    public ExerciseInstructionsClickListener(PostWorkoutExerciseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View arg0) {
        // Empty instruction text still opens the dialog, with a default sentence in its place.
        String message = view.workout.icon;
        if (message.length() == 0) {
            message = "No instructions are provided for this exercise.";
        }
        // Final so the "Watch Video" listener below can read it after onClick has returned.
        final String instructionsText = view.workout.label;
        // The video button is offered only when there is label text to open.
        if (instructionsText.length() > 0) {
            AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(view.getActivity());
            // title, message and the two buttons of the dialog
            alertDialogBuilder.setTitle("Instructions");
            alertDialogBuilder.setMessage(message);
            // The button needs no action; the dialog closes when it is pressed.
            alertDialogBuilder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                        }
                    });
            alertDialogBuilder.setNeutralButton("Watch Video", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The fragment is used to start activities so they open from the
                            // screen that showed the dialog.
                            Fragment fragment = view;
                            String link = instructionsText;
                            // without "www" or "http" the text is taken as a YouTube video id
                            if (!Pattern.compile(Pattern.quote("www"), Pattern.CASE_INSENSITIVE).matcher(link).find()
                                    && !Pattern.compile(Pattern.quote("http"), Pattern.CASE_INSENSITIVE).matcher(link).find()) {
                                // Both matches are case-insensitive, and "http" also matches
                                // "https". A label such as a bare id like "abc123" reaches this
                                // branch and becomes "vnd.youtube:abc123".
                                Intent appIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("vnd.youtube:" + link));
                                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://www.youtube.com/watch?v=" + link));
                                // The YouTube app intent is tried first; if no activity handles
                                // it, the same id opens as a watch page in the browser.
                                try {
                                    fragment.startActivity(appIntent);
                                } catch (ActivityNotFoundException ex) {
                                    fragment.startActivity(webIntent);
                                }
                            } else {
                                // Text containing "www" or "http" is parsed as given, with no
                                // scheme added.
                                // Only a link with no scheme at all gets "http://" first.
                                if (Uri.parse(link).getScheme() == null) link = "http://" + link;
                                // An explicit view intent with the browsable category, so only
                                // activities that accept browsable links are offered.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setData(Uri.parse(link));
                                // Unlike the video branch, this start is not wrapped in a catch
                                // for ActivityNotFoundException.
                                fragment.startActivity(intent);
                            }
                        }
                    });
            alertDialogBuilder.show();
        } else {
            // Same dialog as above but without the video button, since there is no label to open.
            AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(view.getActivity());
            // title, message and button of the dialog
            alertDialogBuilder.setTitle("Instructions");
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                        }
                    });
            alertDialogBuilder.show();
        }
    }
}
