package izem.network.networkradar;

/**
 * Runs through the activity's main-looper post after the ad listener's callback fires.
 */
class AdLoadedRunnable implements Runnable {
    final AdLoadedListener parent;

    AdLoadedRunnable(AdLoadedListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.interstitialAd.b();
    }
}
