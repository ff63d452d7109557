// Stand-in for the ad SDK's start-up call (an ad service is not rebuilt): it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class l {
    public static void a(Context context, String appId) {
    }
}
