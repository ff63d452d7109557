/*
 * Posted by the network scan after all of its lookups; asks the activity to show its ad.
 */
package izem.network.networkradar;

class ScanCompleteRunnable implements Runnable {
    final NetworkScanRunnable task;

    ScanCompleteRunnable(NetworkScanRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showAd();
    }
}
