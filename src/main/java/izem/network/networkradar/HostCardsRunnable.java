package izem.network.networkradar;

/**
 * Posted by a ping task when it finds a host, to build the new cards on the UI thread.
 */
class HostCardsRunnable implements Runnable {
    final PingScanTask task;

    HostCardsRunnable(PingScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.addHostCards();
    }
}
