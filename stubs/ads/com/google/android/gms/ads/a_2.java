// Stand-in for the ad SDK's callback for an ad that has loaded (an ad service is not rebuilt).
package com.google.android.gms.ads;

public abstract class a_2 {
    public abstract void a();
}
