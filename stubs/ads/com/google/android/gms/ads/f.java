// Stand-in for the ad SDK's request builder (an ad service is not rebuilt).
package com.google.android.gms.ads;

public class f {
    public d a() {
        return new d();
    }
}
