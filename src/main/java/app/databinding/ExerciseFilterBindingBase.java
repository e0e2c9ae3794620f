/*
 * Abstract base that holds the exercise filter views callers use directly: the exercise
 * RecyclerView, the SearchView, the type and muscle TagGroups, and the toggle group that switches
 * between them. The constructor takes every view the subclass looks up and passes the binding
 * component, root and observed-field count to ViewDataBinding. It keeps five of those views as
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.weldedor.sheikogold.workout.TagGroup;

public abstract class ExerciseFilterBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView exerciseList;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final TagGroup typeTags;
    @NonNull
    public final TagGroup muscleTags;
    @NonNull
    public final MaterialButtonToggleGroup tagSwitcher;

    /**
     * The subclass call fixes the parameter order, and here muscleTags comes before typeTags. The
     * fields are assigned by name, so swapping the two arguments at the call site would silently
     * swap the type and muscle groups.
     */
    public ExerciseFilterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                        androidx.recyclerview.widget.RecyclerView exerciseList,
                                        View filterHeader,
                                        ImageView filterImage,
                                        MaterialButton muscleBtn,
                                        SearchView searchView,
                                        TagGroup muscleTags,
                                        TagGroup typeTags,
                                        MaterialButtonToggleGroup tagSwitcher,
                                        LinearLayout tagSelect,
                                        TextView textView,
                                        MaterialButton typeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exerciseList = exerciseList;
        this.searchView = searchView;
        this.typeTags = typeTags;
        this.muscleTags = muscleTags;
        this.tagSwitcher = tagSwitcher;
    }
}
