// Stand-in for the AdMob SDK's AdSize: the ad service cannot work here.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
