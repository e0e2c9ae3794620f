/*
 * Abstract base for a generated layout binding. A subclass maps the views out of an inflated
 * layout and passes them in, and this constructor hands the binding component, root and local
 * field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {

    // views
    public final FrameLayout startSpacer;
    public final FrameLayout centerContainer;
    public final FrameLayout endContainer;

    /**
     * Of the eleven views this constructor accepts, only the start spacer and the center and end
     * containers are kept as fields.
     */
    public ContainerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView2, View divider, View divider2, View divider3, ImageView startIcon, FrameLayout startSpacer, FrameLayout centerContainer, FrameLayout endContainer, FrameLayout startContainer, TextView title, SwitchCompat switchWidget
            ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.startSpacer = startSpacer;
        this.centerContainer = centerContainer;
        this.endContainer = endContainer;
    }
}
