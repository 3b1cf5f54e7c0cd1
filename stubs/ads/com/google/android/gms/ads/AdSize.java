// Stand-in for the AdMob SDK's AdSize (not the real SDK): a banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
