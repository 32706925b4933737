/*
 * Draws a thin horizontal bar that follows a video player's playback position. Once a(a_2)
 * attaches a player, four event-bus handlers drive the bar. Start and position events animate it
 * from the player's current position toward the next 250 ms, pause cancels any running animation,
 * and completion snaps it back to zero. The handlers, animateProgress and resetProgress share the
 * animator, progressBar and lastStart fields. b(a_2) unregisters the handlers, and a() drops the
 * bar and the player.
 */
package com.facebook.ads.internal.view.i.c;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.p;
import com.facebook.ads.internal.w.b.x;

import java.util.concurrent.atomic.AtomicInteger;

public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b {
    private static final int DEFAULT_HEIGHT = (int) (x.b * 6);

    private ProgressBar progressBar;
    private ObjectAnimator animator;
    @Nullable private a_2 player;

    /**
     * Each position event restarts the animation from the player's reported position.
     * animateProgress ignores positions that are not beyond the last start.
     */
    private com.facebook.ads.internal.o.f positionHandler = new p() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {
            if (o.this.player != null) {
                o.animateProgress(o.this, o.this.player.getDuration(), o.this.player.getCurrentPositionInMillis());
            }
        }
    };

    private com.facebook.ads.internal.o.f pauseHandler = new com.facebook.ads.internal.view.i.b.j() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.i event) {
            o.this.stopAnimation();
        }
    };

    /**
     * Start events take the same path as position events, so resumed playback picks up from the
     * current position.
     */
    private com.facebook.ads.internal.o.f startHandler = new com.facebook.ads.internal.view.i.b.l() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.k event) {
            if (o.this.player != null) {
                o.animateProgress(o.this, o.this.player.getDuration(), o.this.player.getCurrentPositionInMillis());
            }
        }
    };

    /**
     * Completion resets the bar to 0 only while a player is attached.
     */
    private com.facebook.ads.internal.o.f completionHandler = new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.c event) {
            if (o.this.player != null) {
                o.resetProgress(o.this);
            }
        }
    };

    /**
     * Holds the position, in milliseconds, where the last animation started. The initial -1 lets a
     * first update at position 0 animate. Only positions strictly greater than this start a new
     * animation, so repeated or earlier positions just stop the bar where it is.
     */
    private AtomicInteger lastStart = new AtomicInteger(-1);

    public o(Context context) {
        this(context, DEFAULT_HEIGHT, -12549889);
    }

    public o(Context context, int height, int color) {
        super(context);
        // The horizontal style gives a determinate bar whose fill comes from the progress layer
        // built in setProgressBarColor.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams progressBarLayoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, height);
        progressBar.setLayoutParams(progressBarLayoutParams);
        setProgressBarColor(color);
        // With a max of 10000, progress is the played fraction of the duration in ten-thousandths,
        // the same range as drawable levels, so the level equals the progress.
        progressBar.setMax(10000);
        addView(progressBar);
    }

    // Animates the bar (scaled to 0..10000) from the current position towards the next 250 ms.
    static void animateProgress(o view, int duration, int currentPosition) {
        // Any running animation is cancelled first, even when the guard below rejects the update,
        // so a stale position freezes the bar in place.
        view.stopAnimation();
        if (view.lastStart.get() < currentPosition && duration > currentPosition) {
            // 10000L forces long arithmetic, because a 300000 ms position times 10000 would
            // overflow int. With duration 10000 and position 2000, the bar animates from 2000 to
            // 2250 over 250 ms. With position 9900, it animates from 9900 to 10000 over 100 ms,
            // since both the target and the animation length are clamped at the end.
            int initialProgressInMillis = (int) (currentPosition * 10000L / duration);
            int targetProgressInMillis =
                    (int) (Math.min(currentPosition + 250, duration) * 10000L / duration);
            view.animator = ObjectAnimator.ofInt(
                    view.progressBar,
                    "progress",
                    initialProgressInMillis,
                    targetProgressInMillis);
            view.animator.setDuration(Math.min(250, duration - currentPosition));
            view.animator.setInterpolator(new LinearInterpolator());
            view.animator.start();
            view.lastStart.set(currentPosition);
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Clearing the target drops the animator's reference to the bar.
            animator.setTarget(null);
            animator = null;
            progressBar.clearAnimation();
        }
    }

    /**
     * Zero-length animation to 0 replaces any running one. lastStart becomes 0, so the next update
     * needs a position above 0.
     */
    static void resetProgress(o view) {
        view.stopAnimation();
        view.animator = ObjectAnimator.ofInt(view.progressBar, "progress", 0, 0);
        view.animator.setDuration(0);
        view.animator.setInterpolator(new LinearInterpolator());
        view.animator.start();
        view.lastStart.set(0);
    }

    /**
     * Releases the bar and player. setProgressBarColor must not be called after this, because
     * progressBar is null.
     */
    public void a() {
        stopAnimation();
        progressBar = null;
        player = null;
    }

    @Override
    public void a(a_2 player) {
        this.player = player;
        // Registers all four handlers on the player's bus; b(a_2) must later be called with the
        // same player to remove them.
        player.getEventBus().a(pauseHandler, startHandler, positionHandler, completionHandler);
    }

    @Override
    public void b(a_2 player) {
        player.getEventBus().b(positionHandler, startHandler, pauseHandler, completionHandler);
        this.player = null;
    }

    public void setProgressBarColor(int color) {
        Drawable[] drawables = new Drawable[3];
        // The background and secondary-progress layers are transparent, so only the filled part is
        // visible.
        drawables[0] = new ColorDrawable(Color.TRANSPARENT);
        drawables[1] = new ColorDrawable(Color.TRANSPARENT);
        // ProgressBar sets the level of the layer with id progress to progress*10000/max.
        // ScaleDrawable then scales its width from the start edge by that level, while the -1
        // height scale leaves the height unscaled.
        drawables[2] =
                new ScaleDrawable(new ColorDrawable(color), Gravity.START, 1, -1);
        LayerDrawable progressDrawable = new LayerDrawable(drawables);
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.secondaryProgress);
        progressDrawable.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(progressDrawable);
    }
}
