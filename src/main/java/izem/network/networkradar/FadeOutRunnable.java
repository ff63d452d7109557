/*
 * Posted five seconds after the last ping task ends; calls the activity's fadeOutResult.
 */
package izem.network.networkradar;

class FadeOutRunnable implements Runnable {
    final PingScanTask task;

    FadeOutRunnable(PingScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.fadeOutResult();
    }
}
