/*
 * Makes blocking network lookups, so it must run off the main thread. First it fetches the vendor
 * of every host and posts a card refresh after each one. Then it reverse-resolves every hostname
 * and posts a refresh for each success, and finally it posts the ad step.
 */
package izem.network.networkradar;

import android.widget.Toast;

import java.net.InetAddress;
import java.util.ArrayList;

class NetworkScanRunnable implements Runnable {
    final MainActivity activity;

    NetworkScanRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (HostEntry host : (ArrayList<HostEntry>) activity.hosts) {
            host.updateVendor();
            activity.postOnMainLooper(new VendorRefreshRunnable(this, host));
        }

        InetAddress inetAddress;
        for (HostEntry host : (ArrayList<HostEntry>) activity.hosts) {
            try {
                inetAddress = InetAddress.getByName(host.ip);
                host.hostname = inetAddress.getHostName();
                if (host.hostname.equals(host.ip))
                    host.hostname = inetAddress.getHostName();
                activity.postOnMainLooper(new HostRefreshRunnable(this, host));
            } catch (Exception ignored) {
            }
        }
        activity.postOnMainLooper(new ScanCompleteRunnable(this));
        // firstTime stays false until it is set here, so the toast is posted only once for the
        // stored preferences.
        if (!activity.prefs.getBoolean("firstTime", false)) {
            activity.postOnMainLooper(() -> Toast.makeText(activity, activity.getStringRes(R.string.ads), Toast.LENGTH_LONG).show());
            activity.prefs.edit().putBoolean("firstTime", true).apply();
        }
    }
}
