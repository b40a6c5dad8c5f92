/*
 * Builds MainActivity under Robolectric with a graphics shadow and with native loading off. It
 * checks what the start wires up: the controller's resolver and Gdx.app bound to the activity, a
 * stored last-login time, two services started in order, and a daily alarm. A second test checks
 * that, once the first frame has run what onCreate posted, a layout pass on the root view posts
 * one runnable back to the game.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.nq.ninequiz.game.Initializer;
import com.nq.ninequiz.game.KeyboardListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = {"com.badlogic.gdx.backends.android"})
public class MainActivityTest {

    static {
        // Set in a static block so it holds before any test loads a libGDX class.
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void startsTheGameAndWhatNothingElseStarts() {
        // Taken before setup, so a lastLogin at or after it must have been written by this start.
        long before = System.currentTimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ActionResolverAndroid resolver = (ActionResolverAndroid) activity.gameController.actionResolver;
        assertSame(activity, resolver.context);
        assertSame(activity, Gdx.app);
        assertEquals(1, activity.rootLayout.getChildCount());
        assertEquals("1.41", activity.gameController.appVersion);
        assertEquals("com.VideoGameTriviaFun", resolver.getAppPackageName());

        long lastLogin = activity.getSharedPreferences("com.VideoGameTriviaFun.prefsGeneral", Context.MODE_PRIVATE)
                .getLong("lastLogin", 0);
        assertTrue(lastLogin >= before);

        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService returns services in the order they were started, so
        // MessageReceivingService must come before ADMMessageHandler.
        assertEquals(MessageReceivingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ADMMessageHandler.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(TimedMessageService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void keyboardHeightsReachTheGameOnceItRuns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assigned before the posted runnables run, so the listener they register has a game and
        // an initializer to work with.
        activity.gameController.keyboardListener = new KeyboardListener(activity.gameController);
        activity.gameController.initializer = new Initializer(activity.gameController);

        // The first frame runs what onCreate posted; it registers the listener on the UI thread.
        for (Runnable runnable : activity.getRunnables()) {
            runnable.run();
        }
        activity.getRunnables().clear();
        // Idling the main looper runs what those runnables posted to the UI thread, which is where
        // the listener gets registered.
        shadowOf(activity.getMainLooper()).idle();

        // A global layout then reaches the listener, which must post exactly one runnable to the
        // game's queue.
        activity.rootLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, activity.getRunnables().size);
    }
}
