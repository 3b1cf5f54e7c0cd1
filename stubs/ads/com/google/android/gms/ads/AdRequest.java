// Stand-in for the AdMob SDK's AdRequest (not the real SDK): an empty request, built by Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
