/*
 * Abstract base that takes four views from a generated subclass but stores none of them. Only the
 * component, root and local field count are forwarded to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SwipeableItemBinding extends ViewDataBinding {

    public SwipeableItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View viewHorizontal, View viewVertical, View viewVertical2, RelativeLayout workoutExerciseSwipeableContainer
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
