// Stand-in for Google Mobile Ads (the old play-services-ads API, not served by any registry): an interstitial. It reaches no ad network, so a load fills with nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
