/*
 * Base for a swipeable list item binding. It receives the item's resolved views from a subclass
 * constructor but keeps only flPin, as swipeContainer, which SwipeItemBinding fills from slot 1
 * and wires to its first click listener.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SwipeItemBaseBinding extends ViewDataBinding {
	public final FrameLayout swipeContainer;

	/**
	 * Constructs a dataBinding class.
	 *
	 * @param root the root view of the inflated layout
	 */
	public SwipeItemBaseBinding(final Object _bindingComponent, final View root, final int _localFieldCount,
	                            final TextView description, final View difficultyCircle, final View divider,
	                            final View dragHandle, final ImageView dragIcon, final FrameLayout flPin,
	                            final FrameLayout flReorder, final TextView freqTxt) {
		super(_bindingComponent, root, _localFieldCount);
		this.swipeContainer = flPin;
	}

}
