/*
 * Abstract base for an exercise row binding. It holds the three text views and the drag and delete
 * frames that the subclass writes to, plus four @Bindable variables: a SetEventListener, its add
 * and remove listener types, and the PurchaseRecord shown in the row. The subclass implements the
 * four setters by storing the value and flagging a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.workset.listener.SetEventListener;
import app.workout.model.PurchaseRecord;

public abstract class ExerciseItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final FrameLayout dragFrame;
    @NonNull
    public final FrameLayout deleteFrame;

    /**
     * Assigning one of these public fields directly, instead of through its setter, sets no dirty
     * bit. No rebind is scheduled, so the row texts do not follow a new exerciseData.
     */
    @Bindable
    public SetEventListener exerciseListener;
    @Bindable
    public SetEventListener.SetAddListener swipeListener;
    @Bindable
    public PurchaseRecord exerciseData;
    @Bindable
    public SetEventListener.SetRemoveListener deleteListener;

    /**
     * Only five views are kept. dragHandle, dragIcon and exerciseSearchClickableContainer are
     * accepted to match the subclass call but not stored, and container becomes dragFrame.
     */
    public ExerciseItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                      View dragHandle,
                                      ImageView dragIcon,
                                      TextView titleText,
                                      FrameLayout exerciseSearchClickableContainer,
                                      TextView subtitleText,
                                      TextView detailText,
                                      FrameLayout container,
                                      FrameLayout deleteContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.dragFrame = container;
        this.deleteFrame = deleteContainer;
    }

    public abstract void setExerciseListener(@Nullable SetEventListener exerciseListener);
    public abstract void setSwipeListener(@Nullable SetEventListener.SetAddListener swipeListener);
    public abstract void setExerciseData(@Nullable PurchaseRecord exerciseData);
    public abstract void setDeleteListener(@Nullable SetEventListener.SetRemoveListener deleteListener);
}
