// Stand-in for the ad SDK's ad listener (an ad service is not rebuilt); c() is called when an ad
// closes, which never happens here.
package com.google.android.gms.ads;

public class AdListener {
    public void c() {
    }
}
