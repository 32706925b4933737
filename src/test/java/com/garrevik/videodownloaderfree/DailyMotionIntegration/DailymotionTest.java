/*
 * Runs Robolectric tests of the Dailymotion search screen (MainActivity) and video page
 * (MediaPlayerActivity) against the services that Services.pointAt returns, fetched afresh before
 * each test. Replies arrive off the main thread, so each test polls with waitFor until the
 * adapter, toast, dialog or download it expects appears. Services.breakService takes the same keys
 * the app reads from the "save" preferences, so one service can be made to fail. The expected
 * titles, ids and paths come from the data those services serve.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import apputilitystudio.videodownlaoder.R;

import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo.GetDownloadLinks;
import com.garrevik.videodownloaderfree.Services;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Response;
import webservices.WebServices;

import static com.garrevik.videodownloaderfree.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailymotionTest {
    /**
     * Kept so asserts can build expected addresses from its base.
     */
    private WebServices services;

    @Before
    public void pointAtTheStandIn() throws Exception {
        services = Services.pointAt();
    }

    private static String title(RecyclerView list, int position) {
        // Forces layout first so the row's view holder exists before its vtitle text is read.
        Services.layOut(list.getRootView());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.vtitle)).getText().toString();
    }

    @Test
    public void aSearchListsTheMatchingVideosAndARowOpensItsPage() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing true submits the query, firing the listener as a user's submit would.
        main.searchView.setQuery("alps", true);
        waitFor(() -> main.recyclerView.getAdapter() != null);
        assertEquals(2, main.recyclerView.getAdapter().getItemCount());
        assertEquals("Mountain bike downhill in the Alps", title(main.recyclerView, 0));
        assertEquals("Alps winter hiking guide", title(main.recyclerView, 1));
        // The background view must be hidden once results show.
        assertEquals(View.GONE, main.findViewById(R.id.mainBG).getVisibility());

        // Position 1 is the second result, whose id x7tq1a2 must arrive as the "mid" extra.
        main.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("x7tq1a2", page.getStringExtra("mid"));
    }

    @Test
    public void anEmptyQueryAsksForWordsAndAFailingServerSaysSo() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SearchView calls the listener only for text that is not blank after trimming, so the
        // blank query is handed to the listener directly, read from SearchView's private field.
        SearchView.OnQueryTextListener listener = ReflectionHelpers.getField(main.searchView, "mOnQueryChangeListener");
        listener.onQueryTextSubmit(" ");
        assertEquals("Enter something to search!!!", ShadowToast.getTextOfLatestToast());

        Services.breakService("dailymotion_api");
        main.searchView.setQuery("alps", true);
        waitFor(() -> ShadowToast.showedToast("Sorry Server Down. Try again!!!"));

        // An error status comes without a body: the same toast, and the bar goes.
        ShadowToast.reset();
        // Appending "gone/" keeps the trailing slash that a Retrofit base address needs.
        main.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putString("dailymotion_api", services.base + "gone/").commit();
        main.searchView.setQuery("alps", true);
        waitFor(() -> ShadowToast.showedToast("Sorry Server Down. Try again!!!"));
        assertEquals(View.INVISIBLE, main.progressBar.getVisibility());
    }

    private static MediaPlayerActivity page(String mid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("mid", mid);
        return Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
    }

    private static boolean linksArrived(MediaPlayerActivity page) {
        // The fab switching to download_48_blue marks that the link reply was handled; the
        // drawable's shadow reports which resource it came from.
        return shadowOf(page.fab.getDrawable()).getCreatedFromResId() == R.drawable.download_48_blue;
    }

    @Test
    public void theVideoPageGetsItsLinksAndRelatedVideos() throws Exception {
        final MediaPlayerActivity page = page("x7tq1a1");
        // The link reply and the related-videos reply arrive separately, so both are awaited.
        waitFor(() -> linksArrived(page) && page.recyclerView.getAdapter() != null);
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        assertEquals("Alps winter hiking guide", title(page.recyclerView, 0));
        // vList and title are static on MediaPlayerActivity, so they are read from the class;
        // x7tq1a1 yields 3 links.
        assertEquals(3, MediaPlayerActivity.vList.size());
        assertEquals("Mountain bike downhill in the Alps", MediaPlayerActivity.title);
    }

    @Test
    public void aFailingLinkServiceOffersTheVimeoSearch() throws Exception {
        Services.breakService("link_service");
        // Creating the page with "mid" makes it fetch links for x7tq1a1 right away.
        page("x7tq1a1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Downloading Server Down!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(ShadowToast.showedToast("Can't Download this due to server maintenance.!!!"));
    }

    @Test
    public void aPageTheServicesDoNotKnowOffersTheVimeoSearch() throws Exception {
        // x0none has no data behind it, so both the link call and the related call fail, and both
        // toasts must appear.
        page("x0none");
        waitFor(() -> ShadowToast.showedToast("Can't Download this due to server maintenance.!!!")
                && ShadowToast.showedToast("Sorry Server Down.!!!"));
        assertEquals("Downloading Server Down!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void aLinkWithoutALabelIsPassedOver() {
        // Built without an intent, so the callback is driven by hand. Gson parses leniently by
        // default, which accepts the unquoted names and single quotes below.
        MediaPlayerActivity page = Robolectric.buildActivity(MediaPlayerActivity.class).setup().get();
        GetDownloadLinks links = new Gson().fromJson("{title: 'Unlabelled clip', urls: [{id: 'a.mp4'},"
                + " {id: 'b.mp4', label: '380p - mp4'}]}", GetDownloadLinks.class);
        // DownloadLinksCallback is an inner class, so it is created through the page instance.
        page.new DownloadLinksCallback().onResponse(null, Response.success(links));
        // The unlabelled first link is passed over, leaving one entry, and the labelled 380p link
        // becomes url380.
        assertEquals(1, page.receiveList.size());
        assertEquals("b.mp4", MediaPlayerActivity.url380);
    }

    @Test
    public void theQualityDialogDownloadsTheChosenLinkAndWantsAChoiceFirst() throws Exception {
        // The permission is granted up front so the fab opens the quality dialog directly; the
        // last test covers the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MediaPlayerActivity page = page("x7tq1a1");
        waitFor(() -> linksArrived(page));
        page.fab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup qualities = dialog.findViewById(R.id.radio_group);
        // Child 1 of the radio group is the 380p choice.
        assertEquals("380p - mp4", ((RadioButton) qualities.getChildAt(1)).getText().toString());

        // Pressing download with no quality chosen must show a toast and queue nothing.
        dialog.findViewById(R.id.btn_download).performClick();
        assertEquals("Please Select the Video Quality first.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Services.downloads().getRequestCount());

        qualities.getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_download).performClick();
        // lastDownload reads as source -> destination, with the file named after the video title
        // in the public Downloads folder.
        assertEquals(services.base + "files/x7tq1a1-380.mp4 -> "
                + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Mountain bike downhill in the Alps.mp4",
                Services.lastDownload());
    }

    @Test
    public void aGrantedStoragePermissionGoesOnToTheDownload() throws Exception {
        final MediaPlayerActivity page = page("x7tq1a1");
        waitFor(() -> linksArrived(page));
        page.fab.performClick();
        // Without the permission, a fab click requests it with request code 1.
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so feeding it back by hand continues
        // to the download.
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // The request is queued after the links reply is processed, so the count is polled rather
        // than read once.
        waitFor(() -> Services.downloads().getRequestCount() == 1);
    }
}
