// Stand-in for the ad SDK's interstitial ad (an ad service is not rebuilt): it never has an ad,
// so nothing is ever shown and no listener is ever called.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    /** The listener the app hands in when it asks for an ad to show. */
    public a_2 showListener;

    public k(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(d request) {
    }

    public void a(AdListener listener) {
    }

    public void a(a_2 listener) {
        showListener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    public void b() {
    }
}
