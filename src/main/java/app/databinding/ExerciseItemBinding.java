/*
 * Binds one exercise row: it writes the exercise name, a capitalised category and the unit into
 * three TextViews, and routes clicks on three areas to listeners set from outside. Each setter
 * stores its variable, ORs its bit into mDirtyFlags and schedules a rebind. executeBindings()
 * takes and clears the flags under the lock, then touches only the views whose bits are set. The
 * click handlers are created once in the constructor and dispatch by id to onItemClick(), which
 * reads the current listener and exerciseData at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldedor.sheikogold.R;

import app.ui.click.ItemClickHandler;
import app.workset.listener.SetEventListener;
import app.workout.model.PurchaseRecord;

public class ExerciseItemBinding extends ExerciseItemBindingBase implements ItemClickHandler.ItemClickCallback {

    /**
     * Only the three views without binding expressions are mapped by id, to slots 7 to 9. Slots 0
     * to 6 are the views the layout tags for binding, and mapBindings() finds those by their tags.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.exercise_search_swipeable_container, 7);
        viewIndexMap.put(R.id.drag_icon, 8);
        viewIndexMap.put(R.id.drag_handle, 9);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView3;
    @NonNull
    public final FrameLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback2;

    public ExerciseItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, six tagged views and three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIndexMap));
    }

    private ExerciseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
        );
        // Tags are reset on every view that executeBindings() later writes to. The binding itself goes under
        // R.id.dataBinding on the root.
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.dragFrame.setTag(null);
        this.deleteFrame.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback2 = new ItemClickHandler(this, 2 );
        mCallback3 = new ItemClickHandler(this, 3 );
        mCallback1 = new ItemClickHandler(this, 1 );
        synchronized (this) {
            // 16L is flag 4 (0x10). The first executeBindings() therefore attaches the click listeners, and
            // because 0x18 includes 0x10 it also writes the three texts. Those texts are null if
            // exerciseData is not set yet.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Case 1 comes from dragFrame, case 2 from deleteFrame and case 3 from the RelativeLayout in
     * slot 3. Each case copies the listener and the data into locals and calls the listener only
     * if it is non-null. A click before a listener is set therefore does nothing, while a null
     * exerciseData is passed on as is.
     */
    @Override
    public final void onItemClick(int id, View view) {
        switch(id) {
            case 1:
                SetEventListener.SetAddListener swipeListener = this.swipeListener;
                PurchaseRecord exerciseData = this.exerciseData;

                if (swipeListener != null) {
                    swipeListener.onExerciseSelected(exerciseData);
                }
                break;
            case 2:
                SetEventListener.SetRemoveListener deleteListener = this.deleteListener;
                PurchaseRecord exerciseData1 = this.exerciseData;

                if (deleteListener != null) {
                    deleteListener.showInstructions(exerciseData1);
                }
                break;
            case 3:
                SetEventListener exerciseListener = this.exerciseListener;
                PurchaseRecord myExercise = this.exerciseData;

                if (exerciseListener != null) {
                    exerciseListener.startWorkout(myExercise);
                }
                break;
        }
    }
    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter that runs while the views are
        // being written then marks a fresh bit and schedules its own rebind, so the change is not
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryNameUpperString = null;
        java.lang.String categoryNameFirstLetter = null;
        java.lang.String categoryNameLowerString = null;
        java.lang.String categoryNameRemainingString = null;
        app.workout.model.PurchaseRecord exerciseData = this.exerciseData;
        java.lang.String exerciseDataExerciseName = null;
        java.lang.String exerciseDataUnitName = null;
        java.lang.String exerciseDataCategoryName = null;
        java.lang.String exerciseDataUnitNameCategoryName = null;

        // 0x18 is exerciseData (0x8) plus the constructor's flag 4 (0x10). The texts are therefore
        // written on the first pass and again after each setExerciseData().
        if ((dirtyFlags & 0x18L) != 0) {
            if (exerciseData != null) {
                // read exerciseData.categoryName
                exerciseDataCategoryName = exerciseData.getCategoryName();
                // read exerciseData.exerciseName
                exerciseDataExerciseName = exerciseData.exerciseName;
                // read exerciseData.unitName
                exerciseDataUnitName = exerciseData.getUnitName();
            }


            // Capitalises the category: "bENCH press" gives "B" + "ench press" = "Bench press". A
            // non-null category must not be empty, because substring(0, 1) on an empty string
            // throws.
            if (exerciseDataCategoryName != null) {
                // read exerciseData.categoryName.substring(0, 1)
                categoryNameFirstLetter = exerciseDataCategoryName.substring(0, 1);
                // read exerciseData.categoryName.substring(1)
                categoryNameRemainingString = exerciseDataCategoryName.substring(1);
            }


            // read exerciseData.categoryName.substring(0, 1).toUpperCase()
            categoryNameUpperString = ((categoryNameFirstLetter) != null) ? categoryNameFirstLetter.toUpperCase() : null;
            // read exerciseData.categoryName.substring(1).toLowerCase()
            categoryNameLowerString = ((categoryNameRemainingString) != null) ? categoryNameRemainingString.toLowerCase() : null;

            // read (exerciseData.categoryName.substring(0, 1).toUpperCase()) + (exerciseData.categoryName.substring(1).toLowerCase())
            exerciseDataUnitNameCategoryName = categoryNameUpperString + categoryNameLowerString;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, exerciseDataExerciseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, exerciseDataUnitNameCategoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, exerciseDataUnitName);
        }
        // Listeners are attached only on the first pass, because only the constructor sets 0x10.
        // The listener bits 0x1 to 0x4 cause no work here, since onItemClick() reads those fields
        // when a click happens.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView3.setOnClickListener(mCallback3);
            this.dragFrame.setOnClickListener(mCallback1);
            this.deleteFrame.setOnClickListener(mCallback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new listener changes which method a click calls without any view update. Its bit is still
     * set, so hasPendingBindings() reports true until the next pass.
     */
    @Override
    public void setExerciseListener(@Nullable SetEventListener exerciseListener) {
        this.exerciseListener = exerciseListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setSwipeListener(@Nullable SetEventListener.SetAddListener swipeListener) {
        this.swipeListener = swipeListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setExerciseData(@Nullable PurchaseRecord exerciseData) {
        // Flag 0x8 makes the next executeBindings() re-read the data and rewrite all three texts.
        this.exerciseData = exerciseData;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setDeleteListener(@Nullable SetEventListener.SetRemoveListener deleteListener) {
        this.deleteListener = deleteListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Always false: the local field count passed to super is 0, so no observable field is
        // registered.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): swipeListener
        flag 1 (0x2L): deleteListener
        flag 2 (0x4L): exerciseListener
        flag 3 (0x8L): exerciseData
        flag 4 (0x10L): null
    flag mapping end*/
}
