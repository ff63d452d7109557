/*
 * Ad listener tied to MainActivity; when the c callback fires, it passes the activity's
 * interstitialAd a new value built by f().a().
 */
package izem.network.networkradar;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final MainActivity activity;
    
    AdLoadListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }
    
    // Requests a fresh interstitial ad
    @Override
    public void c() {
        this.activity.interstitialAd.a(new com.google.android.gms.ads.f().a());
    }
}
