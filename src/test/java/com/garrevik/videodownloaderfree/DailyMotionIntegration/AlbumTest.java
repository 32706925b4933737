/*
 * Runs Robolectric tests of the album (Downloads) and Video_Player. Files are created under the
 * emulated external storage and the album is launched. The tests then wait for its adapter before
 * checking which files it found and what a tapped row sends to the player. ShadowMediaPlayer's
 * create listener captures each player's shadow, so its data source and state can be checked.
 * Media info or an exception is registered for a data source before the player opens it.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import apputilitystudio.videodownlaoder.R;

import com.garrevik.videodownloaderfree.DailyMotionIntegration.SessionManager.SessionManager;
import com.garrevik.videodownloaderfree.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the lambda in play store the shadow, since a captured local
     * variable cannot be assigned.
     */
    private final ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];

    /** The album, noting the thread that scans the storage. */
    public static class ScannedAlbum extends Downloads {
        Thread scanner;

        @Override
        protected File scanRoot() {
            // Recorded before delegating, so it names the thread scanRoot was called on, which the
            // first test compares with the main thread.
            scanner = Thread.currentThread();
            return super.scanRoot();
        }
    }

    private static File file(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are made first because createNewFile throws when the folder is missing.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private Video_Player play(Intent intent) {
        // Set before building, so a player created while the activity is set up is captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        return Robolectric.buildActivity(Video_Player.class, intent).setup().get();
    }

    private DataSource source(File file) {
        // The shadow matches media info and exceptions by data source, so registration and
        // comparison both build it the same way from the path.
        return DataSource.toDataSource(app, Uri.parse(file.toString()));
    }

    @Test
    public void theAlbumListsVideoFilesOutsideHiddenFoldersAndATappedOnePlays() throws Exception {
        File clip = file("Movies/trip/clip.mp4");
        // Of the four files only two are expected: upper-case .MKV counts, .txt does not, and
        // anything under the dot-folder .thumbs is left out.
        file("Camera/HOLIDAY.MKV");
        file("notes.txt");
        file(".thumbs/hidden.mp4");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScannedAlbum album = Robolectric.buildActivity(ScannedAlbum.class).setup().get();
        // Scanning runs off the main thread, so the test polls until the adapter exists.
        Services.waitFor(() -> album.adapter != null);
        assertNotEquals(Looper.getMainLooper().getThread(), album.scanner);
        HashSet<String> names = new HashSet<>();
        for (File listed : album.myInternalData) names.add(listed.getName());
        assertEquals(new HashSet<>(Arrays.asList("clip.mp4", "HOLIDAY.MKV")), names);

        int position = album.myInternalData.indexOf(clip);
        // Lays out the window so view holders are bound; findViewHolderForAdapterPosition returns
        // null before layout.
        Services.layOut(album.getWindow().getDecorView());
        album.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent tapped = shadowOf(album).getNextStartedActivity();
        assertEquals(position, tapped.getIntExtra("pos", -1));
        assertEquals(album.myInternalData, tapped.getSerializableExtra("songlist"));

        // MediaInfo(5000, 0) gives the clip a 5000 ms duration and no preparation delay, so idling
        // the looper is enough to reach STARTED.
        ShadowMediaPlayer.addMediaInfo(source(clip), new ShadowMediaPlayer.MediaInfo(5000, 0));
        play(tapped);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(source(clip), created[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, created[0].getState());
    }

    @Test
    public void thePlayerTakesTheStoredThemeColourAndToastsAFileItCannotPlay() throws Exception {
        File broken = file("Movies/broken.mp4");
        ShadowMediaPlayer.addException(source(broken), new IOException("unreadable"));
        // The colour is stored as the decimal string of a signed int; 0xFF2196F3 is negative as an
        // int, so the stored text starts with a minus sign.
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString(SessionManager.KEY_NAME, String.valueOf(0xFF2196F3)).commit();
        Video_Player player = play(new Intent(app, Video_Player.class)
                .putExtra("songlist", new ArrayList<>(Arrays.asList(broken))));
        ViewGroup view = player.findViewById(R.id.player);
        // The player view's second child must carry the stored colour as its ColorDrawable
        // background.
        assertEquals(0xFF2196F3, ((ColorDrawable) view.getChildAt(1).getBackground()).getColor());
        // The IOException registered for this file makes the player fail to open it, which must
        // show this toast.
        assertEquals("Sorry!! The Player can't play this video", ShadowToast.getTextOfLatestToast());
    }
}
