/*
 * Renders the home screen once for a person to inspect and asserts nothing. The order matters: the
 * window is laid out to a fixed size and the main looper is drained before the tree is printed and
 * drawn, so both reflect the settled screen.
 */
package com.garrevik.videodownloaderfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import webservices.WebServices;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -q test -Dtest=StartApp): starts the web-service stand-in, points the settings at
 * it, launches the home screen under Robolectric, prints what it shows and saves
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        WebServices services = new WebServices();
        services.pointAt(RuntimeEnvironment.getApplication());
        AllDownloaderMain home = Robolectric.buildActivity(AllDownloaderMain.class).setup().get();
        View decor = home.getWindow().getDecorView();
        // An unmeasured decor view has zero size and would draw nothing into the bitmap.
        Services.layOut(decor);
        // Runs tasks posted to the main thread during setup or layout, so their changes appear in
        // the output.
        shadowOf(Looper.getMainLooper()).idle();
        print(decor, "");
        // The bitmap matches the 720 x 1280 size used by layOut.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
        services.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither an id nor text are not printed, but their children are still walked,
        // indented two more spaces.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
