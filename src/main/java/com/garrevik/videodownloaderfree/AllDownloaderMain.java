/*
 * Runs a screen of downloader tiles along with a banner, a native content ad and interstitials.
 * When InterAd reports a connection, onCreate loads the ads. It wires each source tile so that a
 * tap asks FbAd to show an interstitial and starts the matching screen only from the callback, and
 * it asks for storage access when that is not granted. The album tile opens Downloads without an
 * ad. onDestroy releases the banner created by loadad, and back opens ExitActivity instead of
 * closing this screen.
 */
package com.garrevik.videodownloaderfree;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apputilitystudio.videodownlaoder.ExitActivity;
import apputilitystudio.videodownlaoder.FbAd;
import apputilitystudio.videodownlaoder.InterAd;
import apputilitystudio.videodownlaoder.R;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Downloads;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.MainActivity;
import com.garrevik.videodownloaderfree.FBDownloaderIntegration.FaceBookActivity;
import com.garrevik.videodownloaderfree.URlIntegration.UrlActivity;
import com.garrevik.videodownloaderfree.VimeoIntegration.activities.SearchActivity;
import com.garrevik.videodownloaderfree.WhatappIntegration.WhatsappActivity;

import java.util.ArrayList;
import java.util.List;

public class AllDownloaderMain extends AppCompatActivity {

    RelativeLayout rlAdview;
    AdView mAdView;
    ImageView imgDaily, imgFb, imgVimeo, imgWhatsapp, imgUrl, myalbum;
    private static final int REQUEST_CODE = 100;
    /**
     * Records which tile was tapped; it is set just before that tile's screen starts.
     */
    String SelectedActivity = "";

    /**
     * Requests only the storage permissions not yet granted, in one dialog under REQUEST_CODE.
     * When both are granted, the list stays empty, mPermissions stays null and no request is made.
     */
    private void getPermission() {

        String[] mPermissions = null;
        int permissionWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            mPermissions = listPermissionsNeeded
                    .toArray(new String[listPermissionsNeeded.size()]);
        }
        if (mPermissions != null && mPermissions.length > 0) {
            ActivityCompat.requestPermissions(this, mPermissions,
                    REQUEST_CODE);
        }
    }

    /**
     * Builds the banner with the placement id from R.string.fb_banner and adds it to rlAdview
     * before loading, so it appears in place once filled. onCreate calls this only when online, so
     * otherwise mAdView stays null.
     */
    private void loadad() {
        mAdView = new AdView(this,
                getString(R.string.fb_banner),
                AdSize.BANNER_HEIGHT_50);
        rlAdview.addView(mAdView);
        mAdView.loadAd();
    }


    /**
     * Loads one native content ad with the unit id from R.string.advance_native and shows it in
     * native_ad_container. This runs whether or not the connection check in onCreate passed.
     */
    public void nativeAdMob() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.advance_native));
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                LinearLayout linearLayout = findViewById(R.id.native_ad_container);
                @SuppressLint("InflateParams")
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateContentAdView(nativeContentAd, adView);
                // Clearing the container first means a later successful load replaces the ad
                // instead of stacking a second one.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }
        });

        // The failure callback does nothing, so on error the container keeps its layout content.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each asset view must be registered on adView before the getters below are used, or those
     * getters would have nothing to cast and fill.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; with no images, the image view keeps whatever the layout
        // gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Hide the logo view when the ad has no logo.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            // INVISIBLE, unlike GONE, keeps the logo's space, so the surrounding layout does not
            // shift.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_videos_chanals);
        rlAdview = findViewById(R.id.rlAdview);

        // When offline, InterAd.alert is shown and neither the interstitials nor the banner are
        // loaded.
        if (!InterAd.isInternetOn(this)) {
            InterAd.alert(this);
        } else {
            InterAd.getInstance().loadintertialads(this);
            FbAd.getInstance().loadintertialads(this);
            loadad();
        }

        nativeAdMob();

        myalbum = findViewById(R.id.myalbum);
        imgDaily = findViewById(R.id.img_daily);
        imgFb = findViewById(R.id.img_fb);
        imgVimeo = findViewById(R.id.img_vimeo);
        imgWhatsapp = findViewById(R.id.img_whatsapp);
        imgUrl = findViewById(R.id.img_url);


        // The destination starts only from the FbAd callback, so whether and when it opens depends
        // on displayInterstitial invoking callbackCall.
        imgDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FbAd.getInstance().displayInterstitial(AllDownloaderMain.this, new FbAd.MyCallback() {
                    @Override
                    public void callbackCall() {

                        SelectedActivity = "dailymotion";
                        startActivity(new Intent(AllDownloaderMain.this, MainActivity.class));
                    }
                });
            }
        });

        // Same ad-then-navigate pattern as the other tiles, opening SearchActivity.
        imgVimeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAd.getInstance().displayInterstitial(AllDownloaderMain.this, new FbAd.MyCallback() {
                    @Override
                    public void callbackCall() {

                        SelectedActivity = "vimeo";
                        startActivity(new Intent(AllDownloaderMain.this, SearchActivity.class));
                    }
                });

            }
        });

        // Same pattern, opening FaceBookActivity once the callback runs.
        imgFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAd.getInstance().displayInterstitial(AllDownloaderMain.this, new FbAd.MyCallback() {
                    @Override
                    public void callbackCall() {

                        SelectedActivity = "fb";
                        startActivity(new Intent(AllDownloaderMain.this, FaceBookActivity.class));
                    }
                });

            }
        });

        // Same pattern, opening WhatsappActivity once the callback runs.
        imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAd.getInstance().displayInterstitial(AllDownloaderMain.this, new FbAd.MyCallback() {
                    @Override
                    public void callbackCall() {

                        SelectedActivity = "whatsapp";
                        startActivity(new Intent(AllDownloaderMain.this, WhatsappActivity.class));
                    }
                });

            }
        });

        // Same pattern, opening UrlActivity once the callback runs.
        imgUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAd.getInstance().displayInterstitial(AllDownloaderMain.this, new FbAd.MyCallback() {
                    @Override
                    public void callbackCall() {

                        SelectedActivity = "url";
                        startActivity(new Intent(AllDownloaderMain.this, UrlActivity.class));
                    }
                });

            }
        });


        // The album tile opens Downloads directly, with no interstitial.
        myalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AllDownloaderMain.this, Downloads.class));
            }
        });

        int permissionWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // getPermission checks each permission again, so this outer check only skips the call when
        // both are already granted.
        if (permissionWrite != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED) {
            getPermission();
        }
    }

    @Override
    protected void onDestroy() {
        // mAdView is null when onCreate skipped loadad while offline.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never finishes this activity; ExitActivity is started on
        // top of it instead.
        startActivity(new Intent(AllDownloaderMain.this, ExitActivity.class));
    }
}
