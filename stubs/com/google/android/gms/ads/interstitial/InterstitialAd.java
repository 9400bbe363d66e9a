// Stand-in for the Google Mobile Ads interstitial, which is not rebuilt here: with no ad network
// none is ever loaded, and show displays nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/**
 * Concrete and constructible here, while the SDK's InterstitialAd is abstract.
 */
public class InterstitialAd {
    public void show(Activity activity) {
    }
}
