package com.garrevik.videodownloaderfree;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservices.WebServices;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the web-service stand-in that the app's settings point at, waiting for its
 * replies, laying out a screen, and the downloads that the app queued.
 */
public final class Services {
    private static WebServices services;

    /** Starts the stand-in once and points the app's service settings at it. */
    public static WebServices pointAt() throws IOException {
        if (services == null) services = new WebServices();
        services.pointAt(RuntimeEnvironment.getApplication());
        return services;
    }

    /** Points one service setting at a port where nothing answers. */
    public static void breakService(String key) throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE).edit()
                .putString(key, "http://127.0.0.1:" + port + "/").commit();
    }

    /** Runs the main looper, with its clock, until done holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays out a screen's whole window (its decor view) at 720 x 1280, as a phone shows it. */
    public static void layOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    public static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The latest queued download, as "<link> -> <destination path>". */
    public static String lastDownload() {
        long id = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter");
        DownloadManager.Request request = downloads().getRequest(id);
        return shadowOf(request).getUri() + " -> " + shadowOf(request).getDestination().getPath();
    }
}
