package com.garrevik.videodownloaderfree;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import apputilitystudio.videodownlaoder.R;

import com.garrevik.videodownloaderfree.FBDownloaderIntegration.FaceBookActivity;
import com.garrevik.videodownloaderfree.URlIntegration.UrlActivity;
import com.garrevik.videodownloaderfree.VimeoIntegration.activities.SearchActivity;
import com.garrevik.videodownloaderfree.WhatappIntegration.WhatsappActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

import webservices.WebServices;

import static com.garrevik.videodownloaderfree.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SourcesTest {
    /**
     * The public Downloads folder with a trailing slash, which is the expected prefix of Facebook
     * and Vimeo destination paths.
     */
    private final String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
    private WebServices services;

    @Before
    public void pointAtTheStandIn() throws Exception {
        services = Services.pointAt();
    }

    private static void submit(Activity screen, String query) {
        ((SearchView) screen.findViewById(R.id.search)).setQuery(query, true);
    }

    @Test
    public void aSubmittedFacebookPageQueuesItsFileAndAnUnknownPageFails() throws Exception {
        FaceBookActivity facebook = Robolectric.buildActivity(FaceBookActivity.class).setup().get();
        submit(facebook, "https://www.facebook.com/spaceclub/videos/1015/");
        waitFor(() -> ShadowToast.showedToast("Download Started"));
        assertEquals(services.base + "files/1015-360.mp4 -> " + downloads + "Rocket launch from the desert pad.mp4",
                Services.lastDownload());

        submit(facebook, "https://www.facebook.com/spaceclub/videos/9999/");
        waitFor(() -> ShadowToast.showedToast("Download Failed: "));
        // The failed lookup queued nothing, so the count stays at the one earlier request.
        assertEquals(1, Services.downloads().getRequestCount());
    }

    @Test
    public void aVimeoSearchListsTheMatchingNamesAndATapQueuesThatVideo() throws Exception {
        SearchActivity vimeo = Robolectric.buildActivity(SearchActivity.class).setup().get();
        submit(vimeo, "northern");
        ListView list = vimeo.findViewById(R.id.list_item);
        // The adapter is set only once the search reply has arrived, so its presence marks the end
        // of the request.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Timelapse of the northern lights", list.getAdapter().getItem(0));
        assertEquals("Surfing the northern coast", list.getAdapter().getItem(1));

        // Tapping position 1, the second name, must queue that video's id 2243, not the first
        // match's.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(() -> Services.downloads().getRequestCount() == 1);
        assertEquals(services.base + "files/2243-360.mp4 -> " + downloads + "Surfing the northern coast.mp4",
                Services.lastDownload());
    }

    @Test
    public void whatsappListsTheStatusVideos() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // The statuses folder holds an mp4 and a jpg, and a second mp4 lies outside it. The
        // expected list of only status.mp4 proves the screen filters by both folder and extension.
        new File(statuses, "status.mp4").createNewFile();
        new File(statuses, "photo.jpg").createNewFile();
        new File(Environment.getExternalStorageDirectory(), "other.mp4").createNewFile();
        // Without the read permission granted, the screen's listing would not run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WhatsappActivity whatsapp = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // The adapter field is private; its being set marks the end of the scan.
        waitFor(() -> ReflectionHelpers.getField(whatsapp, "adapter") != null);
        assertEquals(Collections.singletonList(new File(statuses, "status.mp4")), ReflectionHelpers.getField(whatsapp, "myInternalData"));
    }

    @Test
    public void aSubmittedHttpUrlIsQueuedIntoDownloadAllAndAnotherSchemeFails() throws Exception {
        UrlActivity url = Robolectric.buildActivity(UrlActivity.class).setup().get();
        submit(url, services.base + "files/clip.mp4");
        // No waitFor is used: the URL screen queues and shows its toast before submit returns.
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
        String queued = Services.lastDownload();
        // Only the prefix is checked, because this test does not fix the file name chosen inside
        // DownloadAll.
        assertTrue(queued, queued.startsWith(services.base + "files/clip.mp4 -> "
                + Environment.getExternalStorageDirectory() + "/DownloadAll/"));

        // A non-http scheme must be refused without queuing, leaving the count at one.
        submit(url, "ftp://example.org/clip.mp4");
        assertEquals("Download Failed: ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Services.downloads().getRequestCount());
    }
}
