/*
 * Posted to the main looper by the network scan after a host's hostname resolves; redraws that
 * host's card.
 */
package izem.network.networkradar;

class HostRefreshRunnable implements Runnable {
    final NetworkScanRunnable scan;
    final HostEntry host;

    HostRefreshRunnable(NetworkScanRunnable scan, HostEntry host) {
        this.scan = scan;
        this.host = host;
    }

    @Override
    public void run() {
        scan.activity.refreshCard(host);
    }
}
