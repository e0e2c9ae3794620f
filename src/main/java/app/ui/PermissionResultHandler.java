/*
 * Subscribes to a permission request stream that emits one Boolean.
 */
package app.ui;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

/**
 * Receives the storage permission result for the profile photo. When granted, opens the Matisse
 * picker for images; HomeFragment.onActivityResult takes the pick under request code 23.
 */
public class PermissionResultHandler implements Consumer<Boolean> {
    public final HomeFragment fragment;

    public PermissionResultHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        // A denial does nothing, so no picker opens and no result arrives. Matisse.from(fragment)
        // routes the pick back to the fragment rather than to its activity.
        if (granted) {
            Matisse.from(fragment)
                    .choose(MimeType.ofImage())
                    .forResult(23);
        }
    }
}
