/*
 * Abstract base for a generated layout binding that takes five views from a subclass and keeps
 * none of them as fields. Only the component, root and local field count reach ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExerciseBaseBinding extends ViewDataBinding {

    public ExerciseBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView addItem, TextView text1, View viewHorizontal, View viewVertical, RelativeLayout workoutExerciseSwipeableContainer
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
