/*
 * Holds the views of an exercise detail screen that both exercise detail bindings in this package
 * share. It receives them already resolved from a subclass constructor and keeps five of them as
 * public final fields for callers to read. It binds no data itself: dirty tracking and the binding
 * pass live in the subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedor.sheikogold.workout.MyKeyBoardView;
import com.weldedor.sheikogold.workout.MyKeyBoardWorkView;

public abstract class ExerciseDetailBaseBinding2 extends ViewDataBinding {
	public final TextView exerciseHeading;

	public final TextView subtitleText;

	public final TextView instructionsTxt;

	public final NestedScrollView nestedScrollView;

	public final RecyclerView setsList;

	/**
	 * Constructs a dataBinding class.
	 *
	 * @param root the root view of the inflated layout
	 */
	public ExerciseDetailBaseBinding2(final Object _bindingComponent, final View root, final int _localFieldCount,
	                                  final LinearLayout btnAddWarmUpSet, final LinearLayout btnAddWorkSet,
	                                  final TextView exerciseHeading, final TextView exerciseTimerTextView,
	                                  final TextView instructionsTxt, final MyKeyBoardView keyboardView,
	                                  final MyKeyBoardWorkView keyboardViewWork, final NestedScrollView nestedScrollView,
	                                  final RecyclerView setsListview, final View viewHorizontalBottom, final View viewHorizontalTop) {
		super(_bindingComponent, root, _localFieldCount);
		this.exerciseHeading = exerciseHeading;
		// subtitleText is filled from the exerciseTimerTextView parameter, which the subclasses
		// take from mapped slot 3, the view with the exercise_timer_textview id.
		this.subtitleText = exerciseTimerTextView;
		this.instructionsTxt = instructionsTxt;
		this.nestedScrollView = nestedScrollView;
		this.setsList = setsListview;
	}
}
