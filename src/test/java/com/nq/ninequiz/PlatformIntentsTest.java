/*
 * Builds the real MainActivity under Robolectric, swaps in the controller's links, invite and
 * store managers, and calls ActionResolverAndroid the way the game would. Each test then reads
 * what the activity started for a result, what it posted to the game's thread, what it logged and
 * which products reached the store manager.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.InviteManager;
import com.nq.ninequiz.game.Links;
import com.nq.ninequiz.game.StoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game asks of the platform through its ActionResolverAndroid: share, invite, rate, the
 * website and purchases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = {"com.badlogic.gdx.backends.android"})
public class PlatformIntentsTest {

    static {
        // Set in a static block so it holds before any activity is built; libGDX then skips
        // loading its native libraries, so the backend can start on the JVM.
        GdxNativesLoader.disableNativesLoading = true;
    }

    static final String APP_URL = "https://play.google.com/store/apps/details?id=com.VideoGameTriviaFun";

    MainActivity activity;
    GameController controller;
    ActionResolverAndroid resolver;
    ShadowActivity shadow;
    // Products the replacement StoreManager received, in the order they came; only the purchase
    // test reads it.
    final List<String> bought = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        controller = activity.gameController;
        // The managers are replaced after setup(), and @Before runs again for every test, so each
        // test starts with fresh ones; the store manager records products instead of buying them.
        controller.links = new Links(activity.packageName);
        controller.inviteManager = new InviteManager(controller);
        controller.storeManager = new StoreManager(controller) {
            @Override
            public void purchaseProduct(String product) {
                bought.add(product);
            }
        };
        resolver = (ActionResolverAndroid) controller.actionResolver;
        shadow = shadowOf(activity);
    }

    @Test
    public void anSmsInviteOpensTheMessagingAppAndIsRewarded() {
        // Counted before the call so the check below sees exactly one runnable added by the
        // invite.
        int posted = activity.getRunnables().size;
        resolver.sendSmsInvite("5551234;5555678");
        ShadowActivity.IntentForResult sent = shadow.getNextStartedActivityForResult();
        assertEquals(1010, sent.requestCode);
        assertEquals(Intent.ACTION_VIEW, sent.intent.getAction());
        assertEquals("sms", sent.intent.getData().getScheme());
        // Several recipients travel in one sms: URI, separated by semicolons, exactly as they were
        // passed in.
        assertEquals("5551234;5555678", sent.intent.getData().getSchemeSpecificPart());
        assertEquals("Play trivia with me! Get it here " + APP_URL, sent.intent.getStringExtra("sms_body"));
        // the reward is granted on the game's thread
        assertEquals(posted + 1, activity.getRunnables().size);
    }

    @Test
    public void anSmsInviteWithNoMessagingAppIsLoggedNotFatal() {
        // With checkActivities on, Robolectric refuses to start an activity that nothing resolves,
        // which is how a phone with no messaging app behaves.
        shadowOf(activity.getApplication()).checkActivities(true);
        int posted = activity.getRunnables().size;
        resolver.sendSmsInvite("5551234");
        assertNull(shadow.getNextStartedActivityForResult());
        // The failure must leave the runnable count unchanged, so no reward is given for an invite
        // that never opened.
        assertEquals(posted, activity.getRunnables().size);
        assertTrue(ShadowLog.getLogsForTag("NQ").stream()
                .anyMatch(log -> log.msg.startsWith("event: error, sms sharing error")));
    }

    @Test
    public void shareRateAndWebsiteOpenTheirPages() {
        resolver.shareText("I scored 9 of 10", "Movies Trivia");
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(1001, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Movies Trivia", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the subject, a space, the text, a newline and the app's store
        // address.
        assertEquals("Movies Trivia I scored 9 of 10\n" + APP_URL, send.getStringExtra(Intent.EXTRA_TEXT));

        resolver.openRateLink();
        ShadowActivity.IntentForResult rate = shadow.getNextStartedActivityForResult();
        assertEquals(1003, rate.requestCode);
        assertEquals("market://details?id=com.VideoGameTriviaFun", rate.intent.getDataString());

        resolver.openWebsite();
        ShadowActivity.IntentForResult site = shadow.getNextStartedActivityForResult();
        assertEquals(1203, site.requestCode);
        assertEquals(Intent.ACTION_VIEW, site.intent.getAction());
        assertEquals("http://quizhub.example/?p=11", site.intent.getDataString());
    }

    @Test
    public void aPurchaseThroughEitherStoreComesBackUnpaid() {
        // Neither purchase has been paid yet, so neither reaches the store manager.
        resolver.purchaseProduct("ad_free");
        activity.buyAmazonProduct("powerup_exp_x2_5");
        assertTrue(bought.isEmpty());

        // only a test pays
        activity.googleBilling.pay("ad_free", "token-1");
        activity.amazonPurchasing.pay("powerup_exp_x2_5", "receipt-1");
        resolver.purchaseProduct("ad_free");
        activity.buyAmazonProduct("powerup_exp_x2_5");
        // Each pay covers one purchase: the two paid ones are recorded in order, and this third
        // call, with no new payment, adds nothing.
        resolver.purchaseProduct("ad_free");
        assertEquals(2, bought.size());
        assertEquals("ad_free", bought.get(0));
        assertEquals("powerup_exp_x2_5", bought.get(1));
    }
}
