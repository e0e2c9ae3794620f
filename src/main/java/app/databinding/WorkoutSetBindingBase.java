/*
 * Abstract base for a workout set row binding. It keeps the title, count, weight and reps
 * TextViews and the edit and remove frames as final fields. It also declares four @Bindable
 * variables: a SetChangeListener, its reorder and deselect listener types, and the PurchaseRecord
 * for the set. Subclasses must supply the four setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.workset.listener.SetChangeListener;
import app.workout.model.PurchaseRecord;

public abstract class WorkoutSetBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView weightText;
    @NonNull
    public final TextView repsText;
    @NonNull
    public final FrameLayout editFrame;
    @NonNull
    public final FrameLayout removeFrame;

    /**
     * Assigning these public fields directly bypasses the setters declared below, so whatever
     * those setters do on a change does not happen.
     */
    @Bindable
    public SetChangeListener workoutListener;
    @Bindable
    public SetChangeListener.SetReorderListener editListener;
    @Bindable
    public SetChangeListener.SetDeselectListener removeListener;
    @Bindable
    public PurchaseRecord setData;

    /**
     * Fourteen views come in, but only six are kept, several under new names. workoutSetWeight
     * becomes weightText, workoutMeat becomes repsText, and the two button containers become
     * editFrame and removeFrame. workoutSetDrag is not stored.
     */
    public WorkoutSetBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                    RelativeLayout as_title,
                                    View setTitle,
                                    View setSpacingView,
                                    ImageView setIcon,
                                    TextView titleText,
                                    ImageView workoutSetIcon,
                                    TextView countText,
                                    TextView workoutSetWeight,
                                    RelativeLayout workoutSetVal,
                                    TextView workoutMeat,
                                    View LineView,
                                    FrameLayout workoutSetEditBtnContainer,
                                    FrameLayout workoutSetDrag,
                                    FrameLayout workoutSetRemoveBtnContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.countText = countText;
        this.weightText = workoutSetWeight;
        this.repsText = workoutMeat;
        this.editFrame = workoutSetEditBtnContainer;
        this.removeFrame = workoutSetRemoveBtnContainer;
    }

    public abstract void setWorkoutListener(@Nullable SetChangeListener workoutListener);
    public abstract void setRemoveListener(@Nullable SetChangeListener.SetDeselectListener removeListener);
    public abstract void setSetData(@Nullable PurchaseRecord setData);
    public abstract void setEditListener(@Nullable SetChangeListener.SetReorderListener editListener);
}
