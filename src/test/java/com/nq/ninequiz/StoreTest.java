/*
 * Runs store purchases and server-pushed rewards against the fake Google billing and the scripted
 * server. A purchase takes effect only when billing holds a paid purchase for the item's product
 * id. It then alerts the player and sends UPDATE_POWERUPS or UPDATE_INVENTORY, and the reply to
 * that request sets the local counts. Rewards arrive as unrequested messages; they queue popups in
 * the info fragment and trigger a fresh count request.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.PowerupType;
import com.nq.ninequiz.orm.StoreItem.StoreItemType;
import com.nq.ninequiz.game.uifragments.InfoFragment;
import com.nq.ninequiz.game.base.ui.CustomOrthographicCamera;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import sfs2x.client.requests.ExtensionRequest;

/** The store, and the powerups the server hands out as daily rewards. */
public class StoreTest extends GameTest {

    /** The powerup parts, as buildGroups makes them once the art has loaded. */
    void startPowerups() throws Exception {
        // initialize reads this icon region, so it must be set first.
        controller.assets.expBonusIconRegion = region();
        controller.powerupManager.initialize();
    }

    @Test
    public void powerupsComeOnlyWithAPaidPurchase() throws Exception {
        startAs(42, "alice");
        startPowerups();
        // a row of the store
        controller.storeManager.purchaseItem(controller.storeManager.getItem(StoreItemType.EXP_X3));
        settle();
        // Without a paid purchase, nothing is sent and no alert is raised.
        assertTrue(sent("UPDATE_POWERUPS").isEmpty());
        assertNull(alert());

        activity.googleBilling.pay("powerup_exp_x3_5", "token-1");
        controller.storeManager.purchaseItem(controller.storeManager.getItem(StoreItemType.EXP_X3));
        // The count in the alert and in the request, 5, matches the suffix of the paid product id.
        assertEquals("You purchased (5) - EXP Booster X3!", alert());
        ExtensionRequest update = serveUntil("UPDATE_POWERUPS");
        assertEquals(PowerupType.EXP_X3.ordinal(), (int) update.params.getInt("powerupType"));
        assertEquals(5, (int) update.params.getInt("powerupCount"));
        // The reply's counts replace the local ones; EXP_X4 is absent from the reply and so reads
        // 0.
        answer("UPDATE_POWERUPS", reply(NqSfsCodes.UPDATE_POWERUPS_SUCCESS, "powerup_cnt_exp_x2", 1, "powerup_cnt_exp_x3", 5));
        assertEquals(1, controller.powerupManager.getCount(PowerupType.EXP_X2));
        assertEquals(5, controller.powerupManager.getCount(PowerupType.EXP_X3));
        assertEquals(0, controller.powerupManager.getCount(PowerupType.EXP_X4));
    }

    @Test
    public void adFreeIsBoughtOnceAndKept() throws Exception {
        startAs(42, "alice");
        controller.storeManager.purchaseItem(controller.storeManager.getItem(StoreItemType.AD_FREE));
        assertFalse(controller.userPrefs.isAdFree());

        activity.googleBilling.pay("ad_free", "token-2");
        controller.storeManager.purchaseItem(controller.storeManager.getItem(StoreItemType.AD_FREE));
        assertTrue(controller.userPrefs.isAdFree());
        assertTrue(serveUntil("UPDATE_INVENTORY").params.getBool("ad_free"));
        answer("UPDATE_INVENTORY", reply(NqSfsCodes.UPDATE_INVENTORY_SUCCESS));
        // Re-reading the stored prefs shows the flag was saved, not only set in memory.
        controller.userPrefs.load();
        assertTrue(controller.userPrefs.isAdFree());

        // bought already: the store is not asked again
        activity.googleBilling.pay("ad_free", "token-3");
        controller.storeManager.purchaseItem(controller.storeManager.getItem(StoreItemType.AD_FREE));
        assertEquals("You're already ad free!", alert());
        // The fresh purchase stays with billing, still under token-3.
        assertEquals("token-3", activity.googleBilling.purchase("ad_free"));
    }

    @Test
    public void dailyAndSpecialDayRewardsArePoppedUpAndCounted() throws Exception {
        startAs(42, "alice");
        startPowerups();
        controller.assets.crumpleBackgroundRegion = region();
        controller.uiCamera = new CustomOrthographicCamera(controller);
        // The camera, the background region and the fragment must exist before the rewards arrive,
        // since the popups are queued in this fragment.
        controller.infoFragment = new InfoFragment(controller);

        // pushed by the server at any time, not an answer to a request
        answer("REWARD_CONSEC_LOGIN", reply(NqSfsCodes.REWARD_CONSEC_LOGIN, "pu_type_0", PowerupType.EXP_X2.ordinal(),
                "pu_count_0", 2, "consec_login_days", 3));
        // Two entries, from a pu_count_0 of 2.
        assertEquals(2, controller.powerupManager.loginBonusPowerups.size());
        assertEquals("EXP POWERUP X2", controller.powerupManager.getDailyBonusName());
        // the counts are fetched afresh
        ExtensionRequest refresh = serveUntil("UPDATE_POWERUPS");
        // -1 here marks a plain refresh, unlike the purchase requests above, which name a type.
        assertEquals(-1, (int) refresh.params.getInt("powerupType"));
        answer("UPDATE_POWERUPS", reply(NqSfsCodes.UPDATE_POWERUPS_SUCCESS, "powerup_cnt_exp_x2", 3));
        assertEquals(3, controller.powerupManager.getCount(PowerupType.EXP_X2));

        answer("REWARD_SPECIAL_DAY", reply(NqSfsCodes.REWARD_SPECIAL_DAY, "pu_type_0", PowerupType.EXP_X4.ordinal(),
                "pu_count_0", 1, "special_day_message", "Happy holidays!"));
        assertEquals("EXP POWERUP X4", controller.powerupManager.getSpecialDayName());
        // The special-day refresh carries 0 rather than -1.
        assertEquals(0, (int) serveUntil("UPDATE_POWERUPS").params.getInt("powerupType"));

        // The popup queue is private, so it is read by reflection. The first text is the
        // consecutive login days, 3, with a leading space.
        Field messages = InfoFragment.class.getDeclaredField("messages");
        messages.setAccessible(true);
        List<?> popups = (List<?>) messages.get(controller.infoFragment);
        assertEquals(2, popups.size());
        assertEquals(" 3", popups.get(0));
        assertEquals("Happy holidays!", popups.get(1));
    }
}
