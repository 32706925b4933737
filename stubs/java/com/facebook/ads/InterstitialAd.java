// Stand-in for the Facebook Audience Network SDK (not served by any registry). It reaches no ad
// network: a load fills only with an ad that a run hands in with fill(); show() displays it until
// closeShown(), as a user closing the ad would.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private static int handed;
    private static InterstitialAd shown;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public static void fill(int ads) {
        handed = ads;
    }

    public static boolean closeShown() {
        InterstitialAd ad = shown;
        shown = null;
        if (ad != null && ad.listener != null) {
            ad.listener.onInterstitialDismissed(ad);
        }
        return ad != null;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = handed > 0;
        if (loaded) {
            handed--;
            if (listener != null) listener.onAdLoaded(this);
        } else if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        shown = this;
        if (listener != null) listener.onInterstitialDisplayed(this);
        return true;
    }
}
