/*
 * Binds a swipeable list item whose only behaviour is click wiring. The public constructor maps
 * ten view slots. The private one passes eight to SwipeItemBaseBinding, keeps the root frame and
 * the swipe row, and builds two ItemClickHandler listeners with callback ids 1 and 2, each given
 * this binding as its callback. The first binding pass sets id 1 on swipeContainer and id 2 on
 * swipeRow, and onFieldChange() returns false because no field is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.click.ItemClickHandler;

import com.weldedor.sheikogold.R;

public class SwipeItemBinding extends SwipeItemBaseBinding implements ItemClickHandler.ItemClickCallback {

    public long dirtyFlags = -1L;

    /**
     * Slots 3 to 9 are found by view id. Slots 0 to 2 (root frame, pin frame, swipe row) are
     * resolved from binding tags, and the constructor clears those tags.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.exercise_search_swipeable_container, 3);
        viewIdsMap.put(R.id.difficulty_circle, 4);
        viewIdsMap.put(R.id.description, 5);
        viewIdsMap.put(R.id.freq_txt, 6);
        viewIdsMap.put(R.id.drag_icon, 7);
        viewIdsMap.put(R.id.drag_handle, 8);
        viewIdsMap.put(R.id.divider, 9);
    }

    public final FrameLayout rootContainer;

    public final RelativeLayout swipeRow;

    public final View.OnClickListener secondClickListener;

    public final View.OnClickListener firstClickListener;

    /**
     * Constructs a dataBinding class.
     *
     * @param root the root view of the inflated layout
     */
    public SwipeItemBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 10 slots hold indexes 0 to 9, with the divider at 9 being the highest.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 10, null, viewIdsMap));
    }

    // Receives the views mapped once from the inflated layout
    private SwipeItemBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        super(_bindingComponent, root, 0,
                ((TextView) bindings[5]),
                ((View) bindings[4]),
                ((View) bindings[9]),
                ((View) bindings[8]),
                ((ImageView) bindings[7]),
                ((FrameLayout) bindings[1]),
                ((FrameLayout) bindings[3]),
                ((TextView) bindings[6]));
        swipeContainer.setTag(null);
        this.rootContainer = ((FrameLayout) bindings[0]);
        this.rootContainer.setTag(null);
        this.swipeRow = ((RelativeLayout) bindings[2]);
        this.swipeRow.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.secondClickListener = new ItemClickHandler(this, 2);
        this.firstClickListener = new ItemClickHandler(this, 1);
        // Only 0x10 is set, and nothing in this class sets it again, so listeners are attached on
        // the first executeBindings() pass alone.
        synchronized (this) {
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(final int callbackId, final View item) {
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags in one locked step keeps a bit set mid-pass for the next
        // pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // From the constructor's 0x10, 0x10 & 0x10 is nonzero, so both listeners are set. Later
        // passes start from 0 and skip this block.
        if ((dirtyFlags & 0x10) != 0) {
            this.swipeContainer.setOnClickListener(this.firstClickListener);
            this.swipeRow.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until the first pass consumes 0x10.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

}
