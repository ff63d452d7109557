// Stand-in for the ad SDK's ad request (an ad service is not rebuilt): it carries nothing.
package com.google.android.gms.ads;

public class d {
}
