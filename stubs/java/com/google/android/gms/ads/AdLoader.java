// Stand-in for Google Mobile Ads (the old play-services-ads API, not served by any registry): loads native ads. It reaches no ad network: a load serves only the content ad that a run
// hands in with fill(), once; otherwise it fails with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private static NativeContentAd handed;
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public static void fill(NativeContentAd ad) {
        handed = ad;
    }

    public void loadAd(AdRequest request) {
        NativeContentAd ad = handed;
        handed = null;
        if (ad != null && builder.contentListener != null) {
            builder.contentListener.onContentAdLoaded(ad);
        } else if (builder.adListener != null) {
            builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
