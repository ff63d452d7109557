/*
 * Posted to the main looper by the network scan after a host's vendor is fetched; redraws that
 * host's card.
 */
package izem.network.networkradar;

class VendorRefreshRunnable implements Runnable {
    final NetworkScanRunnable scan;
    final HostEntry host;

    VendorRefreshRunnable(NetworkScanRunnable scan, HostEntry host) {
        this.scan = scan;
        this.host = host;
    }

    @Override
    public void run() {
        scan.activity.refreshCard(host);
    }
}
