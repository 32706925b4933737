/*
 * Wraps a Facebook Audience Network interstitial in a lazily created single holder.
 * loadintertialads builds a fresh ad and starts its load, replacing any earlier ad object.
 * displayInterstitial then either shows that ad or runs the caller's callback at once. A callback
 * given to a shown ad is parked in myCallback and fired from the dismissal listener, so the
 * caller's next step waits until the ad is closed. A display shows nothing until a load has run
 * and completed.
 */
package apputilitystudio.videodownlaoder;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The Facebook interstitial that every screen shares. A caller opens its next screen from the
 * callback: once the shown ad is closed, or at once when no ad is loaded.
 */
public class FbAd {

    private static FbAd instance;
    private InterstitialAd interstitialAd;
    private MyCallback myCallback;

    public interface MyCallback {
        void callbackCall();
    }

    public static FbAd getInstance() {
        if (instance == null) {
            instance = new FbAd();
        }
        return instance;
    }

    public void loadintertialads(Context context) {
        interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_intrestrial1));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The callback is taken and cleared before it runs, so a repeated dismissal cannot
                // fire the same callback twice.
                MyCallback callback = myCallback;
                myCallback = null;
                if (callback != null) {
                    callback.callbackCall();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    public void displayInterstitial(Context context, MyCallback callback) {
        // With no ad object, or one still loading, nothing is shown and myCallback stays as it
        // was.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            myCallback = callback;
            interstitialAd.show();
        } else {
            callback.callbackCall();
        }
    }
}
