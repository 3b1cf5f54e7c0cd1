// Stand-in for the StartApp SDK's StartAppAd (not the real SDK): counts the ads asked for and
// whether the splash ad was disabled. No network, no ad content.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static int shown;
    public static boolean splashDisabled;

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void showAd(Context context) {
        shown++;
    }
}
