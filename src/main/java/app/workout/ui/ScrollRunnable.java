/*
 * Scrolls the owning fragment's nested scroll view 370 pixels down each time it runs, without
 * changing the horizontal position.
 */
package app.workout.ui;

import com.weldedor.sheikogold.workout.ExerciseViewFragment.ScrollOwner;

public final class ScrollRunnable implements Runnable
{
    public final ScrollOwner owner;

    @Override
    public final void run()
    {
        owner.fragment.binding.nestedScrollView.scrollBy(0, 370);
    }

    public ScrollRunnable(ScrollOwner owner)
    {
        this.owner = owner;
    }
}
