/*
 * Refreshes one host card: finds the MAC, vendor and hostname text views inside the card and hands
 * each new value to the activity's animated text setter. Several MACs appear one per line in upper
 * case, and an empty or null vendor or hostname shows as UNKNOWN.
 */
package izem.network.networkradar;

import android.support.v7.widget.CardView;
import android.widget.TextView;

class CardUpdateRunnable implements Runnable {
    final MainActivity activity;
    final CardView card;
    final HostEntry host;

    CardUpdateRunnable(MainActivity activity, CardView card, HostEntry host) {
        this.activity = activity;
        this.card = card;
        this.host = host;
    }

    @Override
    public void run() {
        TextView macaddress = card.findViewById(R.id.mac);
        activity.setTextAnimated(
                macaddress,
                host.formatMacs());

        TextView vendor = card.findViewById(R.id.vendor);
        activity.setTextAnimated(
                vendor,
                host.getVendor()
        );

        TextView hostname = card.findViewById(R.id.hostname);
        activity.setTextAnimated(
                hostname,
                host.getHostname()
        );
    }
}
