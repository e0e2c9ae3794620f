package app.ui;

import java.io.IOException;

public class RefreshRunnable implements Runnable
{
    public final SwipeRefreshListener task;

    public RefreshRunnable(SwipeRefreshListener task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // before returning from run(), we call setRefreshing(false) to signal that the loading animation
        // on the refresh layout is no longer needed.
        try {
            task.owner.loadDashboard(task.owner.rootView);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached after success and after either caught exception, so the spinner stops unless an
        // unchecked exception escapes loadDashboard.
        task.refreshLayout.setRefreshing(false);
    }
}
