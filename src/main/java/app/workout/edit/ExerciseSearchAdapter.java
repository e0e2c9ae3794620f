/*
 * Backs a swipeable RecyclerView of PurchaseRecord rows, each inflated through a data-binding
 * layout that also receives the three listeners. A row's completed and skipped flags decide two
 * things: its resting slide position when it is bound, and which swipe result action onSwipeItem
 * returns. That action then rewrites the flags and rebinds the row. The items list is read
 * directly by this adapter and by ExerciseDiffCallback, and each row's stable id is its recordId.
 */
package app.workout.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldedor.sheikogold.R;

import java.util.List;

import app.databinding.ExerciseItemBindingBase;
import app.workset.listener.SetEventListener;
import app.workout.model.PurchaseRecord;

public class ExerciseSearchAdapter extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter {

    /**
     * Rows in display order. Null is treated as an empty list by getItemCount, and swipe actions
     * index straight into this list by position.
     */
    public List<PurchaseRecord> items;
    public final SetEventListener callbacks;
    public final SetEventListener.SetAddListener selectListener;
    public final SetEventListener.SetRemoveListener optionListener;

    public final Context context;

    public ExerciseSearchAdapter(SetEventListener callbacks, SetEventListener.SetRemoveListener optionListener, SetEventListener.SetAddListener selectListener, Context context)
    {
        this.callbacks = callbacks;
        this.optionListener = optionListener;
        this.selectListener = selectListener;

        this.context = context;
        // Stable ids come from recordId in getItemId, so each record keeps its id while rows are
        // rebound or moved.
        setHasStableIds(true);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        LayoutInflater inflater = LayoutInflater.from(vg.getContext());
        ExerciseItemBindingBase binding = (ExerciseItemBindingBase) androidx.databinding.DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_workout_exercise_search_list_row,
                vg,
                false);

        // Every row shares the same three listener instances; only the bound PurchaseRecord
        // differs from row to row.
        binding.setExerciseListener(callbacks);
        binding.setDeleteListener(optionListener);
        binding.setSwipeListener(selectListener);

        return new ExerciseSearchViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ExerciseSearchViewHolder exerciseHolder = (ExerciseSearchViewHolder) holder;
        PurchaseRecord entry = items.get(i);
        // A row may open up to 0.4 of its width in the negative direction and 0.2 in the positive
        // direction.
        exerciseHolder.setMaxLeftSwipeAmount(-0.4F);
        exerciseHolder.setMaxRightSwipeAmount(0.2F);

        float restX = 0;

        // Completed rows rest at -0.4, skipped rows at 0.4, and others at 0. If both flags are
        // set, completed wins, because it is tested first.
        if (entry.completed || entry.skipped) {
            if (entry.completed) {
                restX = -0.4F;
            } else {
                restX = 0.4F;
            }
        }

        exerciseHolder.setSwipeItemHorizontalSlideAmount(restX);


        exerciseHolder.binding.setExerciseData(entry);
        // Applies the new record immediately, so a recycled view does not keep showing the
        // previous record's data until the next frame.
        exerciseHolder.binding.executePendingBindings();
    }

    @Override
    public int onGetSwipeReactionType(RecyclerView.ViewHolder holder, int i, int i2, int i3) {
        ExerciseSearchViewHolder exerciseHolder = (ExerciseSearchViewHolder) holder;
        // Returns reaction type 2 for every row, whatever its flags or the touch position.
        return 2;
    }

    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(RecyclerView.ViewHolder holder, int i, int i2) {
        ExerciseSearchViewHolder exerciseHolder = (ExerciseSearchViewHolder) holder;

        // Result 2 marks a row completed and result 4 marks it skipped, but only when neither flag
        // is set yet. A flagged row swiped either way, or any other result code, clears both
        // flags. Example: a completed row swiped with result 4 breaks out of the switch and
        // reaches ClearFlagsAction.
        switch (i2) {
            case 2:

                if (!items.get(i).completed && !items.get(i).skipped) {
                    return new SetPrimaryAction(this, i);
                }
                break;
            case 4:

                if (!items.get(i).completed && !items.get(i).skipped) {
                    return new SetSecondaryAction(this, i);
                }
                break;
            default:

                return new ClearFlagsAction(this, i);
        }

        return new ClearFlagsAction(this, i);
    }

    @Override
    public int getItemCount()
    {
        // A null list reports zero rows, so the view can be attached before items is assigned.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int i)
    {
        return items.get(i).recordId;
    }

    @Override
    public void onSetSwipeBackground(RecyclerView.ViewHolder holder, int i, int i2) {
        ExerciseSearchViewHolder exerciseHolder = (ExerciseSearchViewHolder) holder;
    }

    @Override
    public void onSwipeItemStarted(RecyclerView.ViewHolder holder, int i) {
        ExerciseSearchViewHolder exerciseHolder = (ExerciseSearchViewHolder) holder;
        // Rebinds every row when a swipe begins.
        notifyDataSetChanged();
    }

    /**
     * Holds the row binding and three views looked up once at construction. The swipe library
     * moves swipeContainer, and the two option views are repositioned by hand as the slide
     * changes.
     */
    public static class ExerciseSearchViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder {
        public final ExerciseItemBindingBase binding;
        public View swipeContainer;
        public View editOption;
        public View infoOption;

        public ExerciseSearchViewHolder(ExerciseItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;

            View itemView = binding.getRoot();
            this.swipeContainer = itemView.findViewById(R.id.exercise_search_swipeable_container);
            this.editOption = itemView.findViewById(R.id.workout_edit_option);
            this.infoOption = itemView.findViewById(R.id.workout_info_option);
        }

        @Override
        public View getSwipeableContainerView() {
            return swipeContainer;
        }

        /**
         * Same layout as the workout row: each option is 20% of the width read from itemView. At width
         * 1000 and a full swipe, edit sits at -200 and info at 0.
         */
        @Override
        public void onSlideAmountUpdated(float totalX, float totalY, boolean isDragging) {
            // Swipe reveal (left)
            float maxOffset = 0.4F;

            float revealWidth = itemView.getWidth() * maxOffset / 2;
            int offsetWidth = (int) (revealWidth + 0.5f);
            // A positive totalX clamps to 0, so sliding the other way leaves both options at their
            // resting offset.
            float translateX = Math.max(0, Math.min(maxOffset, -totalX));
            translateX = translateX / maxOffset;
            editOption.setVisibility(View.VISIBLE);
            infoOption.setVisibility(View.VISIBLE);

            // Widths are assigned only while the edit option still measures 0, before its first
            // layout pass, so a later change in row width is not reapplied.
            if (editOption.getWidth() == 0) {
                ViewGroup.LayoutParams layoutParams = editOption.getLayoutParams();
                layoutParams.width = offsetWidth;
                editOption.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams keepParams = infoOption.getLayoutParams();
                keepParams.width = offsetWidth;
                infoOption.setLayoutParams(keepParams);
            }
            // At rest both options sit offsetWidth to the right. Example: width 1000 at half slide
            // (translateX 0.5) puts edit at 200 - 200 = 0 and info at 200 - 100 = 100.
            editOption.setTranslationX(-(int) (translateX * revealWidth * 2 + 0.5f) + offsetWidth);
            infoOption.setTranslationX(-(int) (translateX * revealWidth * 1 + 0.5f) + offsetWidth);
        }
    }

    /**
     * Marks the item as completed
     */
    public class SetPrimaryAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public ExerciseSearchAdapter adapter;
        public int position;
        public SetPrimaryAction(ExerciseSearchAdapter adapter, int position) {
            super();
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            // Clearing skipped keeps the two flags exclusive. The rebind then moves the row to its
            // resting -0.4 slide. The position is the one captured when the swipe finished.
            adapter.items.get(position).completed = true;
            adapter.items.get(position).skipped = false;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Marks the item as skipped
     */
    public class SetSecondaryAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public ExerciseSearchAdapter adapter;
        public int position;
        public SetSecondaryAction(ExerciseSearchAdapter adapter, int position) {
            super();
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            // Clearing completed keeps the flags exclusive, and the rebind moves the row to its
            // resting 0.4 slide.
            adapter.items.get(position).skipped = true;
            adapter.items.get(position).completed = false;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Clears both the completed and the skipped flag
     */
    public class ClearFlagsAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault {
        public ExerciseSearchAdapter adapter;
        public int position;
        public ClearFlagsAction(ExerciseSearchAdapter adapter, int position) {
            super();
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            // With both flags false, the rebind returns the row to slide 0 and lets either swipe
            // result set a flag again.
            adapter.items.get(position).completed = false;
            adapter.items.get(position).skipped = false;
            adapter.notifyItemChanged(position);
        }
    }
}
