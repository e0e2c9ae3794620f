/*
 * Backs the workout list: PurchaseRecord rows that can be dragged by a handle to reorder and
 * swiped to toggle a pending flag. Binding a row fills the data-binding layout, then overrides its
 * weight and reps text using two serialized maps in the app files directory, the WorkoutActivity
 * live monitoring flag and the record's timestamp. It also tints a difficulty circle from the
 * row's skipped warmup sets. Dragging moves items in place, and a finished drag renumbers every
 * version from 1, the value WorkoutDiffCallback matches rows by.
 */
package app.workout.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.Parse;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.databinding.WorkoutSetBindingBase;
import app.ui.helpers.TextHelpers;
import app.workout.WorkoutUtils;
import app.workset.listener.SetChangeListener;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;

public class WorkoutListAdapter extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter, com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter {
    public final SetChangeListener callbacks;
    public final SetChangeListener.SetDeselectListener swipeListener;
    public final SetChangeListener.SetReorderListener dragListener;

    /**
     * Rows in display order; null counts as empty. Drags reorder this list in place, and swipe
     * actions index into it by position.
     */
    public List<PurchaseRecord> items;

    public WorkoutListAdapter(SetChangeListener callbacks, SetChangeListener.SetReorderListener dragListener, SetChangeListener.SetDeselectListener swipeListener, SetChangeListener.SetSelectListener selectListener)
    {
        this.callbacks = callbacks;
        this.dragListener = dragListener;
        this.swipeListener = swipeListener;

        // Stable ids come from recordId, so a row keeps its id while drags move it and versions
        // are renumbered.
        setHasStableIds(true);
    }

    /**
     * Row holder that supports both dragging and swiping. It caches the option views, the drag
     * handle and the difficulty circle once at construction.
     */
    public static class WorkoutViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder {
        public final WorkoutSetBindingBase binding;
        public View swipeContainer;
        public View changeOption;
        public View removeOption;
        public View dragHandle;
        public View difficultyCircle;

        public WorkoutViewHolder(WorkoutSetBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;

            View itemView = binding.getRoot();
            this.swipeContainer = itemView.findViewById(R.id.workout_exercise_swipeable_container);
            this.changeOption = itemView.findViewById(R.id.workout_change_option);
            this.removeOption = itemView.findViewById(R.id.workout_remove_option);
            this.dragHandle = itemView.findViewById(R.id.drag_handle);
            this.difficultyCircle = itemView.findViewById(R.id.difficulty_circle);
        }

        @Override
        public View getSwipeableContainerView() {
            return swipeContainer;
        }

        /**
         * Each option is sized to 20% of the width read from itemView (0.4 / 2). The swipe amount -totalX
         * is clamped to 0..0.4 and scaled to 0..1. Example: width 1000 gives revealWidth 200 and
         * offsetWidth 200.
         */
        @Override
        public void onSlideAmountUpdated(float totalX, float totalY, boolean isDragging) {
            // Swipe reveal (left)
            float maxOffset = 0.4F;

            float revealWidth = itemView.getWidth() * maxOffset / 2;
            int offsetWidth = (int) (revealWidth + 0.5f);
            float translateX = Math.max(0, Math.min(maxOffset, -totalX));
            translateX = translateX / maxOffset;
            changeOption.setVisibility(View.VISIBLE);
            removeOption.setVisibility(View.VISIBLE);

            // Widths are set only while the change option still measures 0, before its first
            // layout, so later width changes are not reapplied.
            if (changeOption.getWidth() == 0) {
                ViewGroup.LayoutParams layoutParams = changeOption.getLayoutParams();
                layoutParams.width = offsetWidth;
                changeOption.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams keepParams = removeOption.getLayoutParams();
                keepParams.width = offsetWidth;
                removeOption.setLayoutParams(keepParams);
            }
            // At rest (translateX 0) both options sit offsetWidth to the right. With width 1000
            // and a full slide, change lands at -400 + 200 = -200 and remove at -200 + 200 = 0.
            changeOption.setTranslationX(-(int) (translateX * revealWidth * 2 + 0.5f) + offsetWidth);
            removeOption.setTranslationX(-(int) (translateX * revealWidth * 1 + 0.5f) + offsetWidth);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;
        PurchaseRecord entry = items.get(i);
        workoutHolder.setMaxLeftSwipeAmount(-0.4F);
        // Pending rows are bound already slid open at -0.4, so the swiped state survives rebinds
        // such as notifyDataSetChanged.
        workoutHolder.setSwipeItemHorizontalSlideAmount(entry.pending ? -0.4F : 0.0F);
        workoutHolder.binding.setSetData(entry);
        // The binding is flushed here, before the manual text overrides below, so no deferred
        // binding pass runs after them.
        workoutHolder.binding.executePendingBindings();

        // Whether the exercise is marked as done in the saved list
        boolean done = false;

        // Create map from saved file
        PurchaseRecord currEntry = items.get(i);
        // DoneList.dat is read afresh on every bind. A missing or unreadable file, or an object of
        // another type, is only logged and leaves done false.
        try {
            FileInputStream profileInput = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/DoneList.dat");
            ObjectInputStream profStream = new ObjectInputStream(profileInput);

            Map<String, Object> workoutInfoMap = (Map<String, Object>) profStream.readObject();
            profStream.close();

            // Check whether the exercise is contained in the file, and also get the status of said exercise
            if (workoutInfoMap != null) {

                if (workoutInfoMap.containsKey(currEntry.exerciseName)) {
                    // Get status
                    Object currStatus = workoutInfoMap.get(currEntry.exerciseName);
                    // Only a value whose text is exactly "Done" marks the row done; any other
                    // value leaves it false.
                    boolean isDone = currStatus.toString().equals("Done");

                    if (isDone) {
                        done = true;
                    }
                }
            }


        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }

        // Weight text is set in layers, and the last assignment wins. Rows with no sets show
        // "Done" in #f44336, rows with one set may show the failure text, and live monitoring
        // below overwrites both.
        if (entry.countSets() == 0) {
            workoutHolder.binding.weightText.setText("Done");
            workoutHolder.binding.weightText.setTextColor(Color.parseColor("#f44336"));
        } else if (entry.countSets() == 1 && entry.getAllSets().size() == 1) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
                ObjectInputStream ois = new ObjectInputStream(fis);
                Map<String, Object> profInfo = (Map<String, Object>) ois.readObject();
                ois.close();

                if (profInfo != null) {

                    // Requires both profile keys to be present with text "true" and
                    // isTemplateWorkout() to be false, meaning a Sheiko or unrecognised
                    // WorkoutType. Because of short-circuiting, the preference is read only when
                    // both keys exist.
                    if (profInfo.containsKey("Powerbuilding") && profInfo.containsKey("PushPullLegs") && !isTemplateWorkout()) {
                        String poweText = profInfo.get("Powerbuilding").toString();
                        String pushText = profInfo.get("PushPullLegs").toString();
                        if (poweText.equals("true") && pushText.equals("true")) {

                            workoutHolder.binding.weightText.setText("Three sets to failure");
                        }
                    }
                }
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }


        // While live monitoring is on, every row shows "Live Monitoring" unless DoneList marked
        // its exercise done.
        if (WorkoutActivity.liveMonitoring) {
            workoutHolder.binding.weightText.setText("Live Monitoring");
            workoutHolder.binding.weightText.setTextColor(Color.parseColor("#f44336"));

            if (done) {
                workoutHolder.binding.weightText.setText("Done");
                workoutHolder.binding.weightText.setTextColor(Color.parseColor("#f44336"));
            }
        }

        // Zero or negative timestamps leave the reps text as the binding set it.
        if (entry.timestamp > 0) {
            // Interval Text Content
            long elapsedTime = entry.timestamp;

            // The value is split by 3600 and 60 as seconds. Example: 3725 gives hours floor(3725 /
            // 3600) = 1 and seconds 3725 % 60 = 5, with the middle field from
            // TextHelpers.modDivide(elapsed, 3600, 60). Below 3600 only the last two fields are
            // shown.
            if (elapsedTime >= 3600) {
                workoutHolder.binding.repsText.setText(String.format("%02d:%02d:%02d",
                        (int) Math.floor(elapsedTime / 3600f),
                        TextHelpers.modDivide(elapsedTime, 3600, 60),
                        elapsedTime % 60));
            } else {
                workoutHolder.binding.repsText.setText(String.format("%02d:%02d",
                        TextHelpers.modDivide(elapsedTime, 3600, 60),
                        elapsedTime % 60));
            }
        }

        // Hidden first on every bind, so a recycled row without warmup sets does not keep the
        // previous record's tint.
        workoutHolder.difficultyCircle.setVisibility(View.INVISIBLE);

        // Only the warmup sets flagged skipped count toward the circle colour.
        ArrayList<ExerciseSet> skippedSets = entry.getWarmupSets();

        if (skippedSets.size() > 0) {
            int highestSkip = 0;
            boolean hasSkip = false;

            for (ExerciseSet skip : skippedSets) {
                if (skip.skipped) {
                    // Keeps the highest sortOrder among the skipped sets. Example: skipped sets
                    // with sortOrder 2 and 5 give 5. Since the search starts at 0, sortOrders of 0
                    // or below still set hasSkip but leave highestSkip at 0.
                    if (skip.sortOrder > highestSkip) {
                        highestSkip = skip.sortOrder;
                    }

                    hasSkip = true;
                }
            }

            if (hasSkip) {
                // difficultyColor returns a colour resource id, which is resolved to an ARGB value
                // before SRC_ATOP tints the circle's background drawable.
                int color = WorkoutUtils.difficultyColor(highestSkip);
                Context context = workoutHolder.difficultyCircle.getContext();
                int colorInt = context.getColor(color);

                workoutHolder.difficultyCircle.setVisibility(View.VISIBLE);
                workoutHolder.difficultyCircle.getBackground().setColorFilter(
                        colorInt,
                        PorterDuff.Mode.SRC_ATOP
                );
            } else {
                workoutHolder.difficultyCircle.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i)
    {
        // Every row uses the same layout, matching the constant view type from getItemViewType.
        LayoutInflater inflater = LayoutInflater.from(vg.getContext());
        WorkoutSetBindingBase binding = (WorkoutSetBindingBase) androidx.databinding.DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_workout_list_row,
                vg,
                false);

        // The binding's workout, edit and remove slots receive callbacks, dragListener and
        // swipeListener respectively.
        binding.setWorkoutListener(callbacks);
        binding.setEditListener(dragListener);
        binding.setRemoveListener(swipeListener);

        return new WorkoutViewHolder(binding);
    }

    /**
     * Checks the saved workout type and returns true unless a Sheiko workout
     * (Sheiko or Cached-Sheiko) or an unknown type is in use
     *
     * @return Whether or not a non-Sheiko workout is being used
     */

    public final boolean isTemplateWorkout() {
        // Get the current workout type being used from the Shared Preferences key
        String workoutType = PreferenceManager.getDefaultSharedPreferences(Parse.getApplicationContext()).getString("WorkoutType", "Freestyle");
        // A missing WorkoutType defaults to "Freestyle", which returns true. Sheiko types and any
        // unlisted string fall to false.
        switch (workoutType) {
            case "Template":
            case "Cached-Freestyle":
            case "Cached-Other":
            case "Freestyle":
            case "Cached-Template":
                return true;
            case "Sheiko":
            case "Cached-Sheiko":
            default:
                return false;

        }

    }

    /**
     * Moves one item to its new index without touching versions. Versions are renumbered
     * separately in onItemDragFinished.
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition)
    {
        // A drag that reports the same position leaves the list untouched.
        if (fromPosition == toPosition) {
            return;
        }

        // Example: [A, B, C] moved from 0 to 2 becomes [B, C] after the removal and then [B, C,
        // A].
        PurchaseRecord item = items.remove(fromPosition);
        items.add(toPosition, item);
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean isPinned)
    {
        int count = 0;

        for (PurchaseRecord item : items) {
            // Versions become 1..n in display order, e.g. B=1, C=2, A=3 after the move above. This
            // runs after every finished drag, even when nothing moved, and the rebind below shows
            // the new order.
            item.version = ++count;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int i)
    {
        // Uses recordId rather than version, so renumbering after a drag does not change any row's
        // id.
        return items.get(i).recordId;
    }

    @Override
    public int getItemViewType(int i)
    {
        // A single view type, so every holder is a WorkoutViewHolder and the casts in this class
        // hold.
        return 0;
    }

    @Override
    public void onSetSwipeBackground(RecyclerView.ViewHolder holder, int i, int i2) {
        WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;


    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int i, int i2, int i3) {
        WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;

        View dragHandle = workoutHolder.dragHandle;

        // x, y --- relative from the itemView's top-left
        final int handleWidth = dragHandle.getWidth();
        final int handleHeight = dragHandle.getHeight();
        final int handleLeft = dragHandle.getLeft();
        final int handleTop = dragHandle.getTop();
        int frX = handleLeft;
        int frY = handleTop;
        // Touch coordinates are tested against the handle's bounds shifted by its rounded
        // translation, with inclusive edges. Example: left 10, width 48 and no translation accept
        // x from 10 to 58.
        frX += (int) (dragHandle.getTranslationX() + 0.5f);
        frY += (int) (dragHandle.getTranslationY() + 0.5f);
        return ((i2 >= frX)
                && (i2 <= frX + handleWidth)
                && (i3 >= frY)
                && (i3 <= frY + handleHeight));
    }

    @Override
    public int onGetSwipeReactionType(RecyclerView.ViewHolder holder, int i, int i2, int i3) {
        WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;
        // Returns reaction type 2 for every row, whatever its pending state or the touch position.
        return 2;
    }

    @Override
    public com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int i) {
        WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;
        // No draggable range is returned, and onCheckCanDrop accepts every target.
        return null;
    }

    @Override
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction onSwipeItem(RecyclerView.ViewHolder holder, int i, int i2) {
        WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;

        // Result 2 sets pending, and any other result clears it, so a cancelled swipe also closes
        // a pending row.
        if (i2 == 2) {
            return new EnableSwipeAction(this, i);
        } else {
            return new DisableSwipeAction(this, i);
        }
    }

    @Override
    public void onSwipeItemStarted(RecyclerView.ViewHolder holder, int i) {
        WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;
        // Rebinds every row when a swipe begins.
        notifyDataSetChanged();
    }

    /**
     * Any drop position is accepted.
     */
    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int i) {
        System.out.println("Drag " + i + " started");
        // Logs the start position to standard output, then rebinds every row.
        notifyDataSetChanged();
    }

    /**
     * Sets pending on the item at the position captured at creation. That index must still point
     * at the same item when onPerformAction() runs.
     */
    public class EnableSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection {
        public WorkoutListAdapter adapter;
        public int position;
        public EnableSwipeAction(WorkoutListAdapter adapter, int position) {
            super();
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            adapter.items.get(position).pending = true;
            // The rebind makes onBindViewHolder hold the row open at -0.4 from now on.
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Clears pending on the item at the position captured at creation. The rebind then returns the
     * row's resting slide to 0.
     */
    public class DisableSwipeAction extends com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault {
        public WorkoutListAdapter adapter;
        public int position;
        public DisableSwipeAction(WorkoutListAdapter adapter, int position) {
            super();
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onPerformAction() {
            adapter.items.get(position).pending = false;
            adapter.notifyItemChanged(position);
        }
    }
}
