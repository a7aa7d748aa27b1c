// Stand-in for the ad SDK, which is an outside ad service and not part of this project: a request
// carries nothing.
package com.google.ads;

public class AdRequest {
}
