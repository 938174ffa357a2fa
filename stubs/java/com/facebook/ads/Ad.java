// Stand-in for the Audience Network SDK's Ad: the ad service cannot work here.
package com.facebook.ads;

public interface Ad {
}
