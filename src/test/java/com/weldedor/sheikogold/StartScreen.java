/*
 * Finds the app's launcher activity by asking the package manager for a MAIN/LAUNCHER intent
 * limited to this package, then runs it through Robolectric's full setup. It fixes the window at
 * 540 by 960 pixels. The laid-out view tree is used twice: print walks it to list the visible
 * texts, and it is drawn into a bitmap written out as PNG. Measure and layout must come before
 * both, because the decor view has no size until then.
 */
package com.weldedor.sheikogold;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (see the README): runs the manifest's launcher activity as Android would,
 * prints the texts on its screen and saves a PNG of it (-Dstart.png, default target/start.png).
 * Not a test: the build's test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If several activities match, the first is taken; if none match, get(0) throws
        // IndexOutOfBoundsException before anything is shown.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // The class is loaded by its name from ActivityInfo; asSubclass throws ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Runs what the activity posted to the main looper during setup, so that work shows on
        // screen before it is read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // EXACTLY forces this size whatever the content asks for; it matches the bitmap's 540 by
        // 960, so the drawing fills the whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        System.out.println("== " + launcher.getName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and its folder must already
        // exist or FileOutputStream throws FileNotFoundException.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + png);
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped with all its descendants,
     * and empty texts are left out, so each non-empty visible TextView, buttons and edit fields
     * included, gives one line.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
