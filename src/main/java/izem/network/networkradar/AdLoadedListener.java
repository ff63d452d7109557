package izem.network.networkradar;

import com.google.android.gms.ads.a_2;

class AdLoadedListener extends a_2 {
    final MainActivity activity;

    AdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Hands the follow-up to the activity's main-looper post instead of running it inline.
        activity.postOnMainLooper(new AdLoadedRunnable(this));
    }
}
