// Stand-in for the StartApp ad SDK, which is not rebuilt here: with no ad network it shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
