// Stand-in for the StartApp SDK's Banner (not the real SDK): a plain view with no ad content.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
