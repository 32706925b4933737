// Stand-in for Google Mobile Ads (the old play-services-ads API, not served by any registry): ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
