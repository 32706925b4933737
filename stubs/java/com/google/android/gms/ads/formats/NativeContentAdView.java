// Stand-in for Google Mobile Ads (the old play-services-ads API, not served by any registry): the view that holds a native content ad's asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    private View headline, image, body, callToAction, logo, advertiser;
    private NativeContentAd nativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) { headline = view; }

    public View getHeadlineView() { return headline; }

    public void setImageView(View view) { image = view; }

    public View getImageView() { return image; }

    public void setBodyView(View view) { body = view; }

    public View getBodyView() { return body; }

    public void setCallToActionView(View view) { callToAction = view; }

    public View getCallToActionView() { return callToAction; }

    public void setLogoView(View view) { logo = view; }

    public View getLogoView() { return logo; }

    public void setAdvertiserView(View view) { advertiser = view; }

    public View getAdvertiserView() { return advertiser; }

    /**
     * Only keeps the ad, unlike Google Mobile Ads, where this call also registers the asset views
     * for impression and click tracking.
     */
    public void setNativeAd(NativeContentAd ad) { nativeAd = ad; }
}
