/*
 * Runs a command built from a string resource, the activity's pingTimeout and its broadcast
 * address, then reads the ARP table text and turns each row into a host. Rows are merged into
 * activity.hosts by IP or appended with a background vendor lookup. Afterwards, on the UI thread,
 * the activity adds host cards and starts its scan tasks.
 */
package izem.network.networkradar;

import android.os.AsyncTask;

import java.util.ArrayList;

class ArpTableReader extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;

    ArpTableReader(MainActivity activity) {
        this.activity = activity;
    }

    protected Void readArpTable(Void... voids) {
        activity.runCommand(activity.getStringRes(R.string.zex) + activity.pingTimeout + " " + activity.broadcast);
        String raw = activity.readArpTable();
        // split the raw output
        String[] lines = raw.substring(raw.indexOf("\n")).split("\n");

        // expected columns:
        //IP address       HW type     Flags       HW address            Mask     Device
        String[] columns = new String[6];
        // The text before the first newline is dropped, and because the rest starts with that
        // newline, lines[0] is empty, so rows start at index 1; the text must contain a newline.
        for (int i = 1; i < lines.length; i++) {
            for (int j = 0; j < 5; j++) {
                lines[i] = lines[i].trim();
                int index = lines[i].indexOf(" ");
                columns[j] = lines[i].substring(0, index);
                lines[i] = lines[i].substring(index);
            }
            lines[i] = lines[i].trim();
            columns[5] = lines[i];

            if ("00:00:00:00:00:00".equals(columns[3])) continue;

            HostEntry host = new HostEntry(
                    activity,
                    columns[0],
                    columns[3]
            );
            // if the ip exists in hosts list then add the new mac
            if (!mergeExistingHost(host)) {
                host.updateVendorAsync();
                activity.hosts.add(host);
            }

        }
        return null;
    }

    protected void onArpReadComplete(Void result) {
        super.onPostExecute(result);
        activity.addHostCards();
        activity.startScanTasks();
    }

    boolean mergeExistingHost(HostEntry host) {
        for (HostEntry otherHost : (ArrayList<HostEntry>) activity.hosts) {
            if (otherHost.ip.equals(host.ip)) {
                otherHost.addMac(host.getMac());
                return true;
            }
        }
        return false;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return readArpTable(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onArpReadComplete(aVoid);
    }
}
