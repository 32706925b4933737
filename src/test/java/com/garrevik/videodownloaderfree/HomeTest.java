package com.garrevik.videodownloaderfree;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apputilitystudio.videodownlaoder.ExitActivity;
import apputilitystudio.videodownlaoder.FbAd;
import apputilitystudio.videodownlaoder.InterAd;
import apputilitystudio.videodownlaoder.R;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Downloads;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.MainActivity;
import com.garrevik.videodownloaderfree.FBDownloaderIntegration.FaceBookActivity;
import com.garrevik.videodownloaderfree.URlIntegration.UrlActivity;
import com.garrevik.videodownloaderfree.VimeoIntegration.activities.SearchActivity;
import com.garrevik.videodownloaderfree.WhatappIntegration.WhatsappActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void handNoAds() {
        // With zero handed, every later InterstitialAd.loadAd reports NO_FILL, so taps open their
        // screens at once.
        InterstitialAd.fill(0);
        AdLoader.fill(null);
    }

    private static AllDownloaderMain home() {
        AllDownloaderMain home = Robolectric.buildActivity(AllDownloaderMain.class).setup().get();
        // Without this, an intent started during create or resume would be popped in place of the
        // one a tap starts.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    @Test
    public void startsWithItsSixTilesAndAsksForTheMissingStoragePermissions() {
        AllDownloaderMain home = home();
        // The same six tile ids drive the next test, where each is paired by index with the screen
        // it opens.
        for (int tile : new int[]{R.id.img_daily, R.id.img_fb, R.id.img_vimeo, R.id.img_whatsapp, R.id.img_url, R.id.myalbum}) {
            assertTrue(home.findViewById(tile).isShown());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The screen must use request code 100; a result handler matching another code would not
        // see this request.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void eachTileOpensItsScreen() {
        AllDownloaderMain home = home();
        int[] tiles = {R.id.img_daily, R.id.img_fb, R.id.img_vimeo, R.id.img_whatsapp, R.id.img_url, R.id.myalbum};
        Class<?>[] screens = {MainActivity.class, FaceBookActivity.class, SearchActivity.class,
                WhatsappActivity.class, UrlActivity.class, Downloads.class};
        // Each click is followed by popping exactly one started intent. A missing start would
        // therefore fail here, and not at a later tile. This works only because no interstitial is
        // loaded, since @After and the static default both leave zero handed.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aLoadedFacebookInterstitialShowsFirstAndTheScreenOpensOnceItIsClosed() {
        AllDownloaderMain home = home();
        // One ad is handed in, so the loadAd inside loadintertialads gets onAdLoaded and takes the
        // count back to 0.
        InterstitialAd.fill(1);
        FbAd.getInstance().loadintertialads(home);
        home.findViewById(R.id.img_vimeo).performClick();
        // The loaded ad is shown instead, so nothing has started yet.
        assertNull(shadowOf(home).getNextStartedActivity());
        // closeShown returns true only if an ad was on show, and it fires onInterstitialDismissed,
        // which is where the screen must start.
        assertTrue(InterstitialAd.closeShown());
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The ad shows once: the next tap opens at once.
        home.findViewById(R.id.img_url).performClick();
        // The stub's show() cleared loaded and no ad is left to hand, so this tap goes straight
        // through.
        assertEquals(UrlActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineScreensAddTheBannerAndLoadBothInterstitialsOfflineTheyAlertAndLoadNoAd() {
        List<Class<? extends Activity>> screens = Arrays.asList(AllDownloaderMain.class, MainActivity.class, Downloads.class);
        for (Class<? extends Activity> screen : screens) {
            // Clearing the singleton's field first means the check below proves that this screen's
            // own creation loaded an interstitial.
            InterAd.getInstance().mInterstitialAd = null;
            ViewGroup banner = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.rlAdview);
            // The banner container's first child must be the Facebook AdView that the screen
            // added.
            assertTrue(banner.getChildAt(0) instanceof AdView);
            assertTrue(InterAd.getInstance().mInterstitialAd != null);
        }
        Robolectric.buildActivity(UrlActivity.class).setup();
        // UrlActivity adds no banner check here, but online it must raise no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screens see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : Arrays.asList(AllDownloaderMain.class, MainActivity.class, Downloads.class, UrlActivity.class)) {
            // Without resetting, getLatestAlertDialog could return the alert of the previous
            // screen.
            ShadowAlertDialog.reset();
            InterAd.getInstance().mInterstitialAd = null;
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            assertNull(InterAd.getInstance().mInterstitialAd);
            ViewGroup banner = activity.findViewById(R.id.rlAdview);
            // Some screens may lack the container; if it exists, it must be empty.
            assertTrue(banner == null || banner.getChildCount() == 0);
        }
    }

    /**
     * Builds a content ad with fixed texts and one main image. A null logo stands for an ad served
     * without one.
     */
    private static NativeContentAd contentAd(final NativeAd.Image logo) {
        final NativeAd.Image image = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                // This colour is read back from the ImageView to prove that the main image, not
                // the logo, was bound there.
                return new ColorDrawable(0xFF00FF00);
            }
        };
        return new NativeContentAd() {
            public CharSequence getHeadline() { return "Fresh coffee"; }
            public CharSequence getBody() { return "Roasted today"; }
            public CharSequence getCallToAction() { return "Order"; }
            public CharSequence getAdvertiser() { return "Bean Co"; }
            public List<NativeAd.Image> getImages() { return Collections.singletonList(image); }
            public NativeAd.Image getLogo() { return logo; }
        };
    }

    @Test
    public void aServedNativeAdFillsTheContainerAndAFailedLoadLeavesIt() {
        final NativeAd.Image logo = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                // The logo uses a colour different from the main image, so the two cannot be
                // confused.
                return new ColorDrawable(0xFFFF0000);
            }
        };
        // The next home() screen's native load receives this ad and must inflate it into the
        // container.
        AdLoader.fill(contentAd(logo));
        ViewGroup container = home().findViewById(R.id.native_ad_container);
        NativeContentAdView ad = (NativeContentAdView) container.getChildAt(0);
        assertEquals("Fresh coffee", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Roasted today", ((TextView) ad.getBodyView()).getText().toString());
        assertEquals("Order", ((TextView) ad.getCallToActionView()).getText().toString());
        assertEquals("Bean Co", ((TextView) ad.getAdvertiserView()).getText().toString());
        assertEquals(0xFF00FF00, ((ColorDrawable) ((ImageView) ad.getImageView()).getDrawable()).getColor());
        // A served logo makes the logo view visible.
        assertEquals(View.VISIBLE, ad.getLogoView().getVisibility());

        AdLoader.fill(contentAd(null));
        ad = (NativeContentAdView) ((ViewGroup) home().findViewById(R.id.native_ad_container)).getChildAt(0);
        // With a null logo the view is made INVISIBLE, keeping its space, rather than GONE.
        assertEquals(View.INVISIBLE, ad.getLogoView().getVisibility());

        AllDownloaderMain home = home();
        ViewGroup unfilled = home.findViewById(R.id.native_ad_container);
        assertEquals(0, unfilled.getChildCount());
        // Calling nativeAdMob again on a screen whose load failed must still add nothing.
        home.nativeAdMob();
        assertEquals(0, unfilled.getChildCount());
    }

    @Test
    public void backOpensTheExitQuestionWhoseYesClosesAndWhoseNoReturnsHome() {
        AllDownloaderMain home = home();
        // Back must open the exit question instead of finishing the home screen.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());

        // Robolectric does not launch started intents, so ExitActivity is built directly for each
        // answer.
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        // No only finishes, which uncovers the home screen beneath; it starts nothing.
        assertNull(shadowOf(no).getNextStartedActivity());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.isFinishing());
    }
}
