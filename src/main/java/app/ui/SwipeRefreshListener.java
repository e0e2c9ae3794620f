/*
 * Hands each pull gesture to a RefreshRunnable that is given this listener, so the runnable can
 * reach both the owner fragment and the layout.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the dashboard: RefreshRunnable reloads it on the main thread and then ends
 * the refresh animation.
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CoachFragment owner;
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshListener(CoachFragment owner, SwipeRefreshLayout refreshLayout) {
        this.owner = owner;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        // Queued on the layout rather than run inside this callback.
        refreshLayout.post(new RefreshRunnable(this));
    }
}
