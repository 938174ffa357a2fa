// Stand-in for the Audience Network SDK's InterstitialAdListener: the ad service cannot work here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
