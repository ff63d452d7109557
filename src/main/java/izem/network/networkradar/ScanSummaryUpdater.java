/*
 * Posted by the last finishing ping task to replace the progress text with the scan summary.
 */
package izem.network.networkradar;

class ScanSummaryUpdater implements Runnable {
    final PingScanTask task;
    final String summary;

    ScanSummaryUpdater(PingScanTask task, String summary) {
        this.task = task;
        this.summary = summary;
    }

    @Override
    public void run() {
        task.activity.resultView.setText(summary);
    }
}
