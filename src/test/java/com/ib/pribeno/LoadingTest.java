/*
 * Checks the loading screen's sequence. Its interstitial runs first, or is skipped for a
 * subscribed user. The Lottie animation then reveals the loading text once progress passes 60 %,
 * and it loops from frame 75 until 7 s have passed. After that, a frame trying to run past the
 * loop opens MainActivity and finishes the screen. Both tests share startAndHoldLoop and differ
 * only in the subscription flag and in the InterstitialActivityTag log lines they expect.
 */
package com.ib.pribeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.ib.pribeno.ui.common.MainActivity;
import com.ib.pribeno.ui.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.core.PreferencesManager;
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    /** Starts the screen, plays its animation into the loop and checks it holds there until 7 s. */
    private static Activity startAndHoldLoop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        Activity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        LottieAnimationView lav = activity.findViewById(ViewIds.loadingAnimation);
        View text = activity.findViewById(ViewIds.loadingText);
        // The composition arrives off the main thread, so wait in real time until it is set.
        Drive.until(() -> lav.getComposition() != null, 10_000);
        // the interstitial loads, shows and is dismissed (or is skipped), then the 7 s start
        shadowOf(Looper.getMainLooper()).idle();
        // The text stays hidden until progress reaches 60 %.
        assertEquals(View.INVISIBLE, text.getVisibility());
        lav.setProgress(0.6f);
        assertEquals(View.VISIBLE, text.getVisibility());
        lav.setProgress(0.75f);
        // From there the minimum frame becomes 75, the start of the loop.
        assertEquals(75f, lav.getMinFrame(), 0f);
        // 6.9 s, still short of the 7 s hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        // a frame in the loop, then one trying to run past it
        lav.setFrame(76);
        lav.setProgress(1f);
        // The frame is held below 79 and nothing is started yet.
        assertTrue(lav.getFrame() < 79);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 200 ms more passes 7 s, so the next attempt to run past the loop opens MainActivity and
        // finishes this screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        lav.setFrame(77);
        lav.setProgress(1f);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void interstitialThenLoopThenMainScreen() {
        ShadowLog.clear();
        startAndHoldLoop();
        // The interstitial must have been shown in the normal run.
        assertTrue(ShadowLog.getLogsForTag("InterstitialActivityTag").stream()
                .anyMatch(log -> log.msg.equals("Ad showed fullscreen content.")));
    }

    @Test
    public void subscribedUserSkipsTheAdAndStillGoesOn() {
        // Subscription is stored before the screen starts, so no ad may even be loaded.
        new PreferencesManager(RuntimeEnvironment.getApplication()).setSubscribed(true);
        ShadowLog.clear();
        startAndHoldLoop();
        assertTrue(ShadowLog.getLogsForTag("InterstitialActivityTag").stream()
                .noneMatch(log -> log.msg.startsWith("Ad was loaded")));
    }
}
