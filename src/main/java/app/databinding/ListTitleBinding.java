/*
 * Abstract binding base that exposes a RecyclerView and a title TextView and lets callers force
 * pending bindings to run immediately.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListTitleBinding extends ViewDataBinding {
    /**
     * Both fields are final and set once in the constructor, so they refer to the same views for
     * the binding's whole lifetime.
     */
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView title;

    public ListTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RecyclerView list, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.title = title;
    }

    /** Runs the pending bindings now (WorkoutListObserver's refresh). */
    public void update() {
        executePendingBindings();
    }
}
