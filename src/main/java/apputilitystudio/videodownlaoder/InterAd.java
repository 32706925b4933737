/*
 * Holds one lazily created Google Mobile Ads interstitial and two static helpers that need no
 * instance. loadintertialads replaces mInterstitialAd with a new ad for the unit id in resources
 * and sends a request. Because the field is public, other code reads the ad from it directly.
 * isInternetOn and alert check for a connection and tell the user when there is none.
 */
package apputilitystudio.videodownlaoder;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The Google interstitial that every screen loads, and the connection check and alert that decide
 * whether a screen loads ads at all.
 */
public class InterAd {

    private static InterAd instance;
    public InterstitialAd mInterstitialAd;

    public static InterAd getInstance() {
        if (instance == null) {
            instance = new InterAd();
        }
        return instance;
    }

    public void loadintertialads(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that case returns false
        // instead of throwing.
        return netInfo != null && netInfo.isConnected();
    }

    public static void alert(Context context) {
        // A positive button with a null listener just dismisses the dialog; nothing runs after OK.
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please connect to the internet and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
