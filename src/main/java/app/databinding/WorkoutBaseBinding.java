/*
 * Abstract base for a generated binding whose subclass passes in eight views of its layout. None
 * of them is kept; only the component, root and local field count go to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WorkoutBaseBinding extends ViewDataBinding {

    public WorkoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout countStack
            , TextView exerciseCountText
            , ImageView exerciseIcon
            , TextView exerciseTextview
            , RelativeLayout textLayout
            , TextView timeElapsedText
            , View view
            , FrameLayout workoutExercisePreview

            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
