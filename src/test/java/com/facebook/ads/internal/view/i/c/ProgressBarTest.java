/*
 * Runs Robolectric tests that build an o on the application context and attach a player to it with
 * a. Each test posts events on the player's event bus, lets the paused main looper run for a set
 * time and reads the progress of the ProgressBar that is its first child. The first test walks one
 * sequence of positions and events, ending after b, where later events leave the value at 0. The
 * second checks one position against a longer duration.
 */
package com.facebook.ads.internal.view.i.c;

import android.os.Looper;
import android.widget.ProgressBar;

import com.facebook.ads.internal.o.EventBus;
import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.c;
import com.facebook.ads.internal.view.i.b.i;
import com.facebook.ads.internal.view.i.b.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarTest {
    private final a_2 player = new a_2(20000);
    private final EventBus bus = player.getEventBus();

    /**
     * Moves the paused main looper's clock forward by millis and runs everything scheduled within
     * that time, so delayed posts and animations advance as if that much playback passed.
     */
    private static void play(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void followsThePlayersPositionStopsOnPauseResetsOnCompletionAndLetsGoWhenDetached() {
        o bar = new o(RuntimeEnvironment.getApplication());
        ProgressBar progress = (ProgressBar) bar.getChildAt(0);
        bar.a(player);

        player.setPosition(5000);
        bus.post(new com.facebook.ads.internal.view.i.b.o());
        play(300);
        assertEquals(2625, progress.getProgress());

        // The pause event stops the animation that the start event began: it stays at its start.
        player.setPosition(10000);
        bus.post(new k());
        bus.post(new i());
        play(300);
        assertEquals(5000, progress.getProgress());

        // A position before the last start moves nothing.
        player.setPosition(8000);
        bus.post(new com.facebook.ads.internal.view.i.b.o());
        play(300);
        assertEquals(5000, progress.getProgress());

        bus.post(new c());
        // Only 10 ms are given here, so the value must reach 0 within that short window after c is
        // posted.
        play(10);
        assertEquals(0, progress.getProgress());

        bar.b(player);
        player.setPosition(15000);
        bus.post(new com.facebook.ads.internal.view.i.b.o());
        play(300);
        assertEquals(0, progress.getProgress());
    }

    @Test
    public void aPositionPastThreeAndAHalfMinutesTakesItsShareOfTheBar() {
        a_2 film = new a_2(600000);
        o bar = new o(RuntimeEnvironment.getApplication());
        bar.a(film);
        film.setPosition(300000);
        film.getEventBus().post(new com.facebook.ads.internal.view.i.b.o());
        play(300);
        assertEquals(5004, ((ProgressBar) bar.getChildAt(0)).getProgress());
    }
}
