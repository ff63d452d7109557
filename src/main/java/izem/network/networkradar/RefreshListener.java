/*
 * Swipe-to-refresh handler: it hides the spinner at once, then shows a toast when isWifiConnected
 * is false, or otherwise reloads network info, starts a scan and adds the host cards.
 */
package izem.network.networkradar;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainActivity activity;
    final SwipeRefreshLayout layout;

    RefreshListener(MainActivity activity, SwipeRefreshLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        layout.setRefreshing(false);
        if (!activity.isWifiConnected()) {
            activity.showToast(activity.getStringRes(R.string.nu));
        } else {
            activity.loadNetworkInfo();
            activity.startScan();
            activity.addHostCards();
        }
    }
}
