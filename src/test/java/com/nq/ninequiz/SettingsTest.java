/*
 * Checks that the settings toggles persist. Every switch is turned off on the running prefs, and a
 * second UserPrefs then reads storage as it would after a restart. The challenge flag is also
 * looked up in the shared general file that the push service reads.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;
import com.nq.ninequiz.network.UserPrefs;

import java.util.ArrayList;

import org.junit.Test;

public class SettingsTest extends GameTest {

    @Test
    public void switchedOffSettingsStayOffAfterARestart() throws Exception {
        start();
        // An empty track list gives the music toggle nothing to start or stop.
        controller.assets.musicList = new ArrayList<Music>();
        UserPrefs prefs = controller.userPrefs;
        assertTrue(prefs.isSoundOn() && prefs.isMusicOn() && prefs.isChallengeNotificationOn());

        // the settings screen's toggles, and the Facebook wall-post choice of the share popup
        prefs.setSoundOn(false);
        prefs.setMusicOn(false);
        prefs.setVibrationOn(false);
        prefs.setChatNotificationOn(false);
        prefs.setChallengeNotificationOn(false);
        prefs.setAllowFacebookWallPosts(false);

        UserPrefs restarted = new UserPrefs(controller);
        restarted.init();
        assertFalse(restarted.isSoundOn());
        assertFalse(restarted.isMusicOn());
        assertFalse(restarted.isVibrationOn());
        assertFalse(restarted.isChatNotificationOn());
        assertFalse(restarted.isChallengeNotificationOn());
        assertFalse(restarted.isAllowFacebookWallPosts());
        // where the push service looks before it notifies
        SharedPreferences general = activity.getSharedPreferences("com.VideoGameTriviaFun.prefsGeneral", Context.MODE_MULTI_PROCESS);
        // The default of true means this passes only if false was actually written.
        assertFalse(general.getBoolean("challengeNotificationOn", true));

        prefs.setSoundOn(true);
        // load() re-reads storage, so a write made through the first instance reaches this one.
        restarted.load();
        assertTrue(restarted.isSoundOn());
    }
}
