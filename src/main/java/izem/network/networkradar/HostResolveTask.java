/*
 * Runs on its own thread: fetches the vendor for the host's first MAC, reverse-resolves the
 * hostname from the IP, then asks the activity to refresh the card. A failed resolution leaves the
 * hostname unchanged, and the refresh still happens.
 */
package izem.network.networkradar;

import java.net.InetAddress;

class HostResolveTask implements Runnable {
    final HostEntry host;

    HostResolveTask(HostEntry host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.vendor = host.lookupVendor((String) host.macs.get(0));
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(host.ip);
            host.hostname = inetAddress.getHostName();
            if (host.hostname.equals(host.ip))
                host.hostname = inetAddress.getHostName();
        } catch (Exception ignored) {
        }
        host.activity.refreshCard(host);
    }
}
