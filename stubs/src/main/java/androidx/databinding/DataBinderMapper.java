// Stand-in for the data-binding runtime (androidx.databinding, not served): maps a layout id to the
// binding class that binds its views. The data-binding compiler writes the app's subclass,
// androidx.databinding.DataBinderMapperImpl, which DataBindingUtil looks up.
package androidx.databinding;

import android.view.View;

/**
 * Only this lookup; androidx's mapper declares several more.
 */
public abstract class DataBinderMapper {

    /** The binding for the inflated root of the layout, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
