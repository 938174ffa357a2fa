// Stand-in for the Audience Network SDK's AdSize: the ad service cannot work here.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
