package izem.network.networkradar;

/**
 * Posted after a host's vendor lookup to redraw its card.
 */
class HostAddRunnable implements Runnable {
    final NetworkScanRunnable scan;
    final HostEntry host;

    HostAddRunnable(NetworkScanRunnable scan, HostEntry host) {
        this.scan = scan;
        this.host = host;
    }

    @Override
    public void run() {
        scan.activity.refreshCard(host);
    }
}
