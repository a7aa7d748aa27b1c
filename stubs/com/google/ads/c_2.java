// Stand-in for the ad SDK, which is an outside ad service and not part of this project: the ad
// listener, told by AdView.loadAd that an ad was received.
package com.google.ads;

public interface c_2 {
    void a();
}
