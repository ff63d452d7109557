/*
 * Pings each address in its slice with a background process and records the hosts that answer.
 * Tasks built with the same counter share it: each constructor increments it and each finish
 * decrements it, so only the task that brings it to zero writes the summary, schedules the
 * fade-out and starts the refresh thread.
 */
package izem.network.networkradar;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PingScanTask extends AsyncTask<Void, String, Void> {
    /**
     * Set when the task is built, not when it starts running.
     */
    long startTime;

    final MainActivity activity;

    AtomicInteger pendingTasks;

    String[] addresses;

    public PingScanTask(MainActivity activity, AtomicInteger cnt, String[] addresses) {
        this.activity = activity;
        pendingTasks = cnt;
        pendingTasks.incrementAndGet();
        this.addresses = addresses;
        // All tasks are made together, so the last one to finish times the whole scan.
        startTime = System.currentTimeMillis();
    }

    /**
     * Runs on the background thread. Cancellation is checked only between addresses, and null or
     * empty entries publish no progress.
     */
    protected Void pingAddresses(Void... params) {
        for (String ip : addresses) {
            if (isCancelled()) break;
            if (ip == null || ip.length() == 0) continue;

            HostEntry host = new HostEntry(activity);
            host.ip = ip;
            try {
                // The command is a string resource plus pingTimeout and the IP. Exit status 0
                // is treated as a reply.
                Process process = Runtime.getRuntime().exec(activity.getStringRes(R.string.zex) + activity.pingTimeout + " " + ip);
                int value = process.waitFor();
                process.destroy();
                // Published before the exit status is checked, so silent addresses count too; an
                // exec or waitFor failure skips it.
                publishProgress("");
                if (value == 0) {
                    // The looked-up MAC becomes the new entry's first. An UNKNOWN result is still
                    // stored and the host added, but no card update is posted.
                    host.addMac(activity.lookupMacAddress(ip));
                    if (!mergeExistingHost(host)) {
                        activity.hosts.add(host);
                        if (!"UNKNOWN".equals(host.getMac())) {
                            activity.postOnMainLooper(new HostCardsRunnable(this));
                        }
                    }
                }
            } catch (UnknownHostException ignored) {
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /*
     * onPostExecute(Result result)
     * runs on the UI thread after doInBackground(Params...)
     * */
    @SuppressLint("SetTextI18n")
    protected void onScanComplete(Void result) {
        // Runs on the UI thread, like every task's finish, so the decrement and the zero check
        // cannot interleave with another task's.
        pendingTasks.decrementAndGet();
        if (pendingTasks.get() == 0) {
            // For example, 135 seconds gives "2 min 15 sec." and 40 seconds gives "40 sec.".
            long diff = (System.currentTimeMillis() - startTime) / 1000;
            long min = diff / 60;
            String summary = "Scanned " + activity.totalIps + " hosts in " + (min != 0 ? min + " min " : "") + (diff - 60 * min) + " sec.";
            activity.scanPaused = true;
            activity.scanning = false;
            activity.postOnMainLooper(new ScanSummaryUpdater(this, summary));

            // The Handler is created on the UI thread, so the fade-out runs there five seconds
            // later.
            new Handler().postDelayed(new FadeOutRunnable(this), 5000);

            activity.startRefreshThread();
        }
    }

    /*
     * onProgressUpdate(Progress... values)
     * runs on the UI thread after publishProgress(Progress...)
     * */
    @SuppressLint("SetTextI18n")
    protected void onScanProgress(String... values) {
        super.onProgressUpdate(values);
        // Integer percentage: 37 of 254 gives 3700 / 254 = 14%; totalIps must be non-zero.
        activity.progress++;
        String txt = "scanning: " + ((activity.progress * 100) / activity.totalIps) +
                "% (" + activity.progress + "/" + activity.totalIps + ")" + "\n";
        activity.resultView.setText(txt);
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
        return pingAddresses(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onScanComplete(aVoid);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        onScanProgress(values);
    }
}
