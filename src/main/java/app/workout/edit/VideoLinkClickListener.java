package app.workout.edit;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

import app.ui.helpers.TextHelpers;

/**
 * Opens the stored video reference when the dialog button is pressed. It handles both bare video
 * ids and full links.
 */
public class VideoLinkClickListener implements DialogInterface.OnClickListener {
    public final ExerciseSearchAdapter adapter;
    public final String videoId;

    public VideoLinkClickListener(ExerciseSearchAdapter adapter, String id) {
        this.adapter = adapter;
        this.videoId = id;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        ExerciseSearchAdapter adapter = this.adapter;
        String videoId = this.videoId;
        // Flag 2 is Pattern.CASE_INSENSITIVE, so "WWW" or "www" anywhere in the value sends it
        // down the full-link branch. Only values without www or http are treated as bare ids.
        if (!Pattern.compile(Pattern.quote("www"), 2).matcher(videoId).find() && !TextHelpers.containsLiteral("http", 2, videoId)) {
            // Plain video id: try the YouTube app first, fall back to the website
            Intent appIntent = new Intent("android.intent.action.VIEW", TextHelpers.parseUri("vnd.youtube:", videoId));
            Intent webIntent = new Intent("android.intent.action.VIEW",
                    TextHelpers.parseUri("http://www.youtube.com/watch?v=", videoId));
            // If no activity handles the vnd.youtube scheme, startActivity throws
            // ActivityNotFoundException and the watch URL opens in a browser instead.
            try {
                adapter.context.startActivity(appIntent);
            } catch (ActivityNotFoundException e) {
                adapter.context.startActivity(webIntent);
            }
        } else {
            // Full links are opened as given. This branch has no fallback, so a link with no
            // handling activity throws from startActivity.
            // The catch below drops that, so nothing opens.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(videoId));
            try {
                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No activity can open this link
            }
        }
    }
}
