// Stand-in for the ad SDK, which is an outside ad service and not part of this project: the banner
// size in dp.
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
