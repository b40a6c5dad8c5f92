/*
 * Feeds push messages straight into ExternalReceiver and ADMMessageHandler, then reads back
 * through Robolectric's shadows the notification posted, its title and text, and the MainActivity
 * intent it opens with its extras. The kind of push depends on which extras are present: roomName,
 * isAsyncChallenge, isAsyncReminder, isResults, threadId or a default alert string.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.VideoGameTriviaFun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The Robolectric application, fresh for each test; both receivers get it as their context,
     * and it holds the preferences and the notification manager read below.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a push intent whose from extra is the app's project_number, the sender the receiver
     * accepts. The remaining arguments are key, value pairs; an odd count throws on the missing
     * value.
     */
    Intent gcm(String... keysAndValues) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", app.getString(R.string.project_number));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    Notification posted() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every kind is posted under the single id notification_number, so each push replaces the
        // last; this returns the latest one, or null if none was posted.
        return shadowOf(nm).getNotification(R.string.notification_number);
    }

    Intent opens(Notification notification) {
        // The tap intent saved in the PendingIntent must target MainActivity; its extras tell the
        // game what to open.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    void assertText(Notification notification, String title, String text) {
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        assertEquals(text, shadowOf(notification).getContentText().toString());
    }

    @Test
    public void eachKindOfPushPostsItsNotification() {
        ExternalReceiver receiver = new ExternalReceiver();
        // Sender extras shared by the challenge kinds; the ids go in as strings and are read back
        // as ints from the opened intent.
        String[] sender = {"fromUserName", "ann", "categoryName", "Movies", "fromUserId", "7", "categoryId", "12"};

        // roomName without any of the async flags gives a live challenge: the title names the
        // sender, and the text names the category followed by Trivia.
        receiver.onReceive(app, gcm(concat(sender, "roomName", "room5")));
        Notification n = posted();
        assertText(n, "ann challenges you!", "to Movies Trivia.");
        Intent open = opens(n);
        assertTrue(open.getBooleanExtra("isChallenge", false));
        assertEquals("room5", open.getStringExtra("roomName"));
        assertEquals(7, open.getIntExtra("fromUserId", 0));
        assertEquals(12, open.getIntExtra("categoryId", 0));

        receiver.onReceive(app, gcm(concat(sender, "isAsyncChallenge", "1", "challengeId", "33")));
        n = posted();
        assertText(n, "ann challenges you!", "to Movies Trivia.");
        open = opens(n);
        assertTrue(open.getBooleanExtra("isAsyncChallenge", false));
        assertEquals(33, open.getIntExtra("challengeId", 0));

        // The reminder reuses the sender extras but gets its own text and the
        // isAsyncChallengeReminder flag.
        receiver.onReceive(app, gcm(concat(sender, "isAsyncReminder", "1", "challengeId", "34")));
        n = posted();
        assertText(n, "ann is waiting", "to play a quiz with you!");
        assertTrue(opens(n).getBooleanExtra("isAsyncChallengeReminder", false));

        // Results name the opponent from toUserName, not the sender.
        receiver.onReceive(app, gcm(concat(sender, "isResults", "1", "challengeId", "35", "toUserName", "bob")));
        n = posted();
        assertText(n, "Quiz vs bob is over.", "Check the results of Movies Trivia.");
        open = opens(n);
        assertTrue(open.getBooleanExtra("isResults", false));
        assertEquals(35, open.getIntExtra("challengeId", 0));

        // Wall posts need no sender extras: the title and text are taken as given in forceTitle
        // and forceMessage.
        receiver.onReceive(app, gcm("threadId", "90", "forceTitle", "New post", "forceMessage", "ann wrote on the wall"));
        n = posted();
        assertText(n, "New post", "ann wrote on the wall");
        open = opens(n);
        assertTrue(open.getBooleanExtra("isWall", false));
        assertEquals(90, open.getIntExtra("threadId", 0));

        // The default alert is split on '#' into a title and a body.
        receiver.onReceive(app, gcm("default", "#Daily reward#Come back for your coins#"));
        n = posted();
        assertText(n, "Daily reward", "Come back for your coins");
        opens(n);
    }

    @Test
    public void pushesFromAnotherSenderOrSwitchedOffPostNothing() {
        ExternalReceiver receiver = new ExternalReceiver();
        Intent other = gcm("default", "#Title#Body#");
        // Replacing from with another sender is enough for the receiver to drop the push.
        other.putExtra("from", "someone else");
        receiver.onReceive(app, other);
        assertNull(posted());

        // With both switches off in the general preferences, neither a challenge nor a wall post
        // is shown.
        app.getSharedPreferences("com.VideoGameTriviaFun.prefsGeneral", Context.MODE_PRIVATE).edit()
                .putBoolean("challengeNotificationOn", false).putBoolean("chatNotificationOn", false).commit();
        receiver.onReceive(app, gcm("roomName", "room5", "fromUserName", "ann", "categoryName", "Movies",
                "fromUserId", "7", "categoryId", "12"));
        receiver.onReceive(app, gcm("threadId", "90", "forceTitle", "New post", "forceMessage", "hi"));
        assertNull(posted());

        // A malformed alert is dropped.
        receiver.onReceive(app, gcm("default", "no title here"));
        assertNull(posted());
    }

    @Test
    public void anAdmMessageIsCheckedAndPosted() throws Exception {
        Intent message = new Intent("com.amazon.device.messaging.intent.RECEIVE");
        message.putExtra("default", "#Daily reward#Come back for your coins#");
        message.putExtra("consolidationKey", "daily");
        // The checksum covers the payload's default field as key:value, MD5 hashed and Base64
        // encoded by md5Base64.
        message.putExtra("adm_message_md5", md5Base64("default:#Daily reward#Come back for your coins#"));

        // The receiver hands the message on to ADMMessageHandler as a started service; the test
        // then runs that service's handleIntent itself.
        new ADMMessageHandler.MessageAlertReceiver().onReceive(app, message);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ADMMessageHandler.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(ADMMessageHandler.class, started).create().handleIntent();

        assertText(posted(), "Daily reward", "Come back for your coins");
        assertTrue(ShadowLog.getLogsForTag("verifyMD5Checksum").isEmpty());

        // Changing the payload after the checksum was taken makes verification fail, and the
        // failure is logged once under verifyMD5Checksum.
        message.putExtra("default", "#Daily reward#Changed on the way#");
        Robolectric.buildIntentService(ADMMessageHandler.class, message).create().handleIntent();
        assertEquals(1, ShadowLog.getLogsForTag("verifyMD5Checksum").size());
    }

    static String md5Base64(String serialized) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(serialized.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(md5);
    }

    /**
     * Joins two arrays into a new one, with a's items first; neither input is changed.
     */
    static String[] concat(String[] a, String... b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
