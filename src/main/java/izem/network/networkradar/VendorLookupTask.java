/*
 * Runs on its own thread: fetches the vendor for the host's first MAC, then refreshes its card.
 */
package izem.network.networkradar;

class VendorLookupTask implements Runnable {
    final HostEntry host;

    VendorLookupTask(HostEntry host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.vendor = host.lookupVendor((String) host.macs.get(0));
        host.activity.refreshCard(host);
    }
}
