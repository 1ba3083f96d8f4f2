/*
 * Robolectric tests of the splash activity Start: its logo carries a RotateAnimation, its
 * requested orientation follows the "orient" preference, and after 1500 ms it starts the board and
 * finishes.
 */
package com.rr.painterink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.animation.RotateAnimation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

// The splash turns its logo, then after 1500 ms opens the board and finishes.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheBoardAfter1500msInPortrait() {
        // Paused frames keep the logo's animation from moving the clock.
        ShadowChoreographer.setPaused(true);
        // Only create is run, so the timed start is driven entirely by the idleFor calls below.
        Start start = Robolectric.buildActivity(Start.class).create().get();
        assertTrue(start.findViewById(R.id.image_rr).getAnimation() instanceof RotateAnimation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, start.getRequestedOrientation());

        // At 1400 ms nothing has started; another 100 ms reaches 1500, when the board's Intent
        // appears and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(DrawingBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void storedOrientOneAsksForLandscape() {
        // Stored before create, because create sets the orientation; a value of 1 asks for
        // landscape, while without the key the first test sees portrait.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .edit().putInt("orient", 1).commit();
        Start start = Robolectric.buildActivity(Start.class).create().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, start.getRequestedOrientation());
    }
}
