// Stand-in for Matisse (com.zhihu.matisse, the photo picker; not served by any registry): starts a
// picker for an activity or fragment (see SelectionCreator) and reads the picker's result Intent, whose extras "extra_result_selection" (the picked Uris) and
// "extra_result_selection_path" (their file paths) are the ones Matisse's picker activity sets.
// The stand-in opens the system's content picker instead, whose result carries the picked Uri as
// the Intent's data (or its ClipData for several); without the extras these are read from there.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    private static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /** A picker whose result goes to this activity's onActivityResult. */
    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /** A picker whose result goes to this fragment's onActivityResult. */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /** Picks media of these types. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    /** The Uris the user picked. */
    public static List<Uri> obtainResult(Intent data) {
        // Where this stub falls back, Matisse would return null, because
        // getParcelableArrayListExtra finds no extra; the fallback gives an empty list when
        // nothing was picked.
        if (!data.hasExtra(EXTRA_RESULT_SELECTION)) {
            return pickedUris(data);
        }
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    /** The file paths of the picked media. */
    public static List<String> obtainPathResult(Intent data) {
        if (!data.hasExtra(EXTRA_RESULT_SELECTION_PATH)) {
            List<String> paths = new ArrayList<>();
            for (Uri uri : pickedUris(data)) {
                // A file Uri names its file; a content Uri has no path without a resolver here.
                paths.add("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            }
            return paths;
        }
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    /** The Uris of a content picker's result: its ClipData items, else its data. */
    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
