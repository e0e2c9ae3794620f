/*
 * Binds one row of a swipeable list whose only behaviour is click wiring. The public constructor
 * resolves thirteen view slots. The private one hands eleven of them to ContainerBaseBinding and
 * keeps the root frame and the swipe row, then builds four ItemClickHandler listeners, each given
 * this binding as its callback and an id from 1 to 4. Nothing is observed, so onFieldChange()
 * returns false and only the constructor's flag drives executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.ui.click.ItemClickHandler;

import com.weldedor.sheikogold.R;

public class ExerciseSearchSwipeBinding extends ContainerBaseBinding implements ItemClickHandler.ItemClickCallback {

    public long dirtyFlags = -1L;

    /**
     * Slots 5 to 12 are found by view id. Slots 0 to 4 are not listed here, so mapBindings() fills
     * them from the layout's binding tags.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.exercise_search_swipeable_container, 5);
        viewIdsMap.put(R.id.difficulty_circle, 6);
        viewIdsMap.put(R.id.description, 7);
        viewIdsMap.put(R.id.freq_txt, 8);
        viewIdsMap.put(R.id.toggle_preferred, 9);
        viewIdsMap.put(R.id.drag_icon, 10);
        viewIdsMap.put(R.id.drag_handle, 11);
        viewIdsMap.put(R.id.divider, 12);
    }

    public final FrameLayout rootContainer;

    public final RelativeLayout swipeRow;

    public final View.OnClickListener secondClickListener;

    public final View.OnClickListener thirdClickListener;

    public final View.OnClickListener firstClickListener;

    public final View.OnClickListener fourthClickListener;

    /**
     * Constructs a dataBinding class.
     *
     * @param root the root view of the inflated layout
     */
    public ExerciseSearchSwipeBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 13 slots cover indexes 0 through 12, the highest being the divider at 12.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 13, null, viewIdsMap));
    }

    // Receives the views mapped once from the inflated layout
    private ExerciseSearchSwipeBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        super(_bindingComponent, root, 0,
                ((TextView) bindings[7]),
                ((View) bindings[6]),
                ((View) bindings[12]),
                ((View) bindings[11]),
                ((ImageView) bindings[10]),
                ((FrameLayout) bindings[1]),
                ((FrameLayout) bindings[2]),
                ((FrameLayout) bindings[3]),
                ((FrameLayout) bindings[5]),
                ((TextView) bindings[8]),
                ((SwitchCompat) bindings[9]));
        startContainer.setTag(null);
        centerContainer.setTag(null);
        endContainer.setTag(null);
        this.rootContainer = ((FrameLayout) bindings[0]);
        this.rootContainer.setTag(null);
        this.swipeRow = ((RelativeLayout) bindings[4]);
        this.swipeRow.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Ids 1 to 4 pair with start, center, end and row, in the order executeBindings() attaches them.
        this.secondClickListener = new ItemClickHandler(this, 2);
        this.thirdClickListener = new ItemClickHandler(this, 3);
        this.firstClickListener = new ItemClickHandler(this, 1);
        this.fourthClickListener = new ItemClickHandler(this, 4);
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
        // Copies and zeroes the flags in one locked step, so a bit raised during the pass is kept
        // for the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With the constructor's 0x10, 0x10 & 0x10 is nonzero and all four listeners are set. A
        // later pass with no bits set skips this block.
        if ((dirtyFlags & 0x10) != 0) {
            this.startContainer.setOnClickListener(this.firstClickListener);
            this.centerContainer.setOnClickListener(this.secondClickListener);
            this.endContainer.setOnClickListener(this.thirdClickListener);
            this.swipeRow.setOnClickListener(this.fourthClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass consumes 0x10.
            return this.dirtyFlags != 0;
        }
    }

}
