/*
 * Plays the server side of the profile exchanges. A test asks through netIntentManager or the
 * initializer, serveUntil returns the request sent with the given command, and answer feeds back a
 * reply built with reply(). The assertions read the request's params and what the reply wrote onto
 * the UserNq objects and the badge bank. Each test alternates serveUntil and answer in the order
 * the game sends its requests.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.orm.Badge;
import com.nq.ninequiz.orm.BadgeBank;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import sfs2x.client.requests.ExtensionRequest;

/**
 * Extends GameTest, whose started controller, frame loop and request helpers every test here uses.
 */
public class ProfileTest extends GameTest {

    /** A GET_STATS reply for user id, with about and the given badges, each name and earned. */
    static SFSObject stats(int id, String about, Object... badges) {
        // Builds fixed stats shared by every caller (200 experience, 5 wins, 2 losses, 1 tie) plus
        // the given about text; badges come as pairs of a name and an earned flag.
        SFSObject stats = reply(NqSfsCodes.GET_STATS_SUCCESS, "id", id, "experience", 200, "win_count", 5,
                "loss_count", 2, "tie_count", 1, "wins_in_a_row", 2, "losses_in_a_row", 0,
                "challenge_win_count", 1, "about", about);
        // Writes one row of seven indexed keys per pair; integer division means an odd trailing
        // name with no flag is ignored. Each row gets the display name "Badge i", id i and an
        // earned time of 1000 + i.
        for (int i = 0; i < badges.length / 2; i++) {
            stats.putUtfString("tb_inf_" + i, (String) badges[2 * i]);
            stats.putUtfString("tb_pn_" + i, "Badge " + i);
            stats.putInt("tb_bid_" + i, i);
            stats.putBool("tb_q_" + i, (Boolean) badges[2 * i + 1]);
            stats.putInt("tb_e_" + i, 5);
            stats.putInt("tb_tid_" + i, 0);
            stats.putLong("tb_et_" + i, 1000L + i);
        }
        return stats;
    }

    @Test
    public void ownAvatarAtLoginAndAnotherUsersProfile() throws Exception {
        // With a login stored before start, the game logs in as alice by itself and asks for its
        // own avatar first.
        storeLogin(42, "alice");
        start();
        connect();
        ExtensionRequest own = serveUntil("GET_AVATAR_INFO");
        assertEquals(42, (int) own.params.getInt("id"));
        assertEquals("alice", own.params.getUtfString("un"));
        // no experience for oneself: one's own comes with the stats
        answer("GET_AVATAR_INFO", reply(NqSfsCodes.GET_AVATAR_INFO_SUCCESS, "id", 42, "un", "alice",
                "avatar_path", "generic7", "auth_type", "email", "tag", "Newbie"));
        UserNq self = controller.initializer.selfUser;
        assertEquals("generic7", self.avatarPath);
        assertEquals("Newbie", self.tag);
        settle();

        // a row of the friends list opens the profile
        UserNq bob = controller.initializer.getOrCreateUser(7);
        // Two requests are queued together: the avatar reply is served first, then the stats one.
        controller.netIntentManager.getAvatarInfo(bob, false);
        controller.netIntentManager.getStats(bob, false);
        // Bob has no username yet when the request is built, so the un parameter goes out as the
        // text "null".
        assertEquals("null", serveUntil("GET_AVATAR_INFO").params.getUtfString("un"));
        answer("GET_AVATAR_INFO", reply(NqSfsCodes.GET_AVATAR_INFO_SUCCESS, "id", 7, "un", "bob",
                "avatar_path", "generic4", "auth_type", "email", "badge_name", "winQuiz_general_5", "tag", "Champ", "exp", 130));
        assertEquals("bob", bob.username);
        assertEquals("generic4", bob.avatarPath);
        assertEquals("winQuiz_general_5", bob.badge.name);
        // 130 experience gives level 3: at 60 a level, level 2 starts at 60 and level 3 at 120.
        assertEquals(3, bob.getLevel());
        assertEquals(7, (int) serveUntil("GET_STATS").params.getInt("id"));
        answer("GET_STATS", stats(7, "I like maps", "winQuiz_general_1", true, "winQuiz_general_5", false));
        assertEquals(5, bob.winCount);
        assertEquals("I like maps", bob.about);
        // Only the first pair is flagged earned, so only one of the two rows lands in
        // earnedBadges.
        assertEquals(1, bob.earnedBadges.size());
        assertEquals("winQuiz_general_1", bob.earnedBadges.get(0).name);
    }

    @Test
    public void taglineIsSentThenTheProfileReloaded() throws Exception {
        startAs(42, "alice");
        controller.netIntentManager.setTagline("Quiz Master", false);
        ExtensionRequest tagline = serveUntil("SET_TAGLINE");
        assertEquals(42, (int) tagline.params.getInt("id"));
        assertEquals("Quiz Master", tagline.params.getUtfString("tag"));
        answer("SET_TAGLINE", reply(NqSfsCodes.SET_TAGLINE_SUCCESS));
        // The success reply raises this alert and sends a GET_STATS for oneself; the tag checked
        // below comes from that second reply.
        assertEquals("Your title has been changed.", alert());
        serveUntil("GET_STATS");
        SFSObject stats = stats(42, "");
        stats.putUtfString("tag", "Quiz Master");
        answer("GET_STATS", stats);
        assertEquals("Quiz Master", controller.initializer.selfUser.tag);
    }

    @Test
    public void badgeIsSentThenTheAvatarReloaded() throws Exception {
        startAs(42, "alice");
        controller.netIntentManager.setBadge("winQuiz_general_1", false);
        assertEquals("winQuiz_general_1", serveUntil("SET_BADGE").params.getUtfString("badge_name"));
        answer("SET_BADGE", reply(NqSfsCodes.SET_BADGE_SUCCESS));
        // A changed badge is read back through GET_AVATAR_INFO rather than GET_STATS.
        assertEquals("Your badge has been changed.", alert());
        serveUntil("GET_AVATAR_INFO");
        answer("GET_AVATAR_INFO", reply(NqSfsCodes.GET_AVATAR_INFO_SUCCESS, "id", 42, "un", "alice",
                "avatar_path", "generic7", "auth_type", "email", "badge_name", "winQuiz_general_1"));
        assertEquals("winQuiz_general_1", controller.initializer.selfUser.badge.name);
    }

    @Test
    public void aboutMeIsSentThenTheProfileReloaded() throws Exception {
        startAs(42, "alice");
        controller.netIntentManager.setAbout("Hello there", false);
        assertEquals("Hello there", serveUntil("SET_ABOUT_ME").params.getUtfString("about"));
        answer("SET_ABOUT_ME", reply(NqSfsCodes.SET_ABOUT_ME_SUCCESS));
        // The about text is reloaded through GET_STATS, whose about field is the value asserted.
        assertEquals("Your 'about me' has been changed.", alert());
        serveUntil("GET_STATS");
        answer("GET_STATS", stats(42, "Hello there"));
        assertEquals("Hello there", controller.initializer.selfUser.about);
    }

    @Test
    public void aNewAccountPicksItsAvatarWhichIsStored() throws Exception {
        start();
        connect();
        settle();
        // No login is stored, so the account is created from scratch; the reply's user_id 77
        // becomes the id sent with the avatar request.
        controller.netIntentManager.createAccount("carol", "carol@example.com", "secret", "email", false, null);
        serveUntil("CREATE_USER");
        answer("CREATE_USER", reply(NqSfsCodes.USER_CREATION_SUCCESS, "user_id", 77));
        // Twenty frames give the creation flow time to reach the avatar and birthday set-up
        // screen.
        for (int i = 0; i < 20; i++) {
            frame();
        }
        assertEquals(GameStateType.AVATAR_BIRTHDAY, controller.gameState.state);

        // the set-up screen's Finish, for the third avatar: the wait screen until the avatar is stored
        controller.transitionManager.transitionTo(GameStateType.LOGIN_WAIT, false);
        // saveAvatar sets avatarPath locally before the server answers; the success reply,
        // followed by one frame, moves the wait screen on to HOME.
        controller.initializer.saveAvatar("generic3");
        assertEquals("generic3", controller.initializer.selfUser.avatarPath);
        ExtensionRequest avatar = serveUntil("SET_AVATAR_IMAGE");
        assertEquals(77, (int) avatar.params.getInt("id"));
        assertEquals("generic3", avatar.params.getUtfString("filename"));
        answer("SET_AVATAR_IMAGE", reply(NqSfsCodes.SET_AVATAR_IMAGE_SUCCESS));
        frame();
        assertEquals(GameStateType.HOME, controller.gameState.state);
    }

    @Test
    public void achievementsShowEarnedNextAndEventBadgesAndTitles() throws Exception {
        startAs(42, "alice");
        controller.netIntentManager.getStats(controller.initializer.selfUser, false);
        serveUntil("GET_STATS");
        SFSObject stats = stats(42, "", "winQuiz_general_1", true, "fbVerified_general_1", true, "playQuiz_general_5", false);
        // Two title rows: Rookie is flagged earned and Expert is not, so only Rookie lands in
        // earnedTitles.
        stats.putUtfString("ctn_0", "Rookie");
        stats.putInt("ct_0", 1);
        stats.putBool("ctq_0", true);
        stats.putInt("cte_0", 10);
        stats.putInt("ctcid_0", 5);
        stats.putUtfString("ctn_1", "Expert");
        stats.putInt("ct_1", 2);
        stats.putBool("ctq_1", false);
        stats.putInt("cte_1", 50);
        stats.putInt("ctcid_1", 5);
        answer("GET_STATS", stats);

        UserNq self = controller.initializer.selfUser;
        BadgeBank bank = controller.initializer.badgeBank;
        // winQuiz_general_1 and fbVerified_general_1 are flagged earned and playQuiz_general_5 is
        // not, which gives two earned badges.
        assertEquals(2, self.earnedBadges.size());
        assertEquals(1, self.earnedTitles.size());
        assertEquals("Rookie", self.earnedTitles.get(0).name);
        // skill tab: the next level of an earned series, not the one after it, and unearned ones
        assertTrue(names(bank.getNewBadges(self)).contains("winQuiz_general_5"));
        assertFalse(names(bank.getNewBadges(self)).contains("winQuiz_general_15"));
        assertFalse(names(bank.getNewBadges(self)).contains("winQuiz_general_1"));
        assertTrue(names(bank.getNewBadges(self)).contains("playQuiz_general_5"));
        // event tab: the event badges not earned yet
        assertTrue(names(bank.getAvailableBadges(self)).contains("perfectQuiz_general_1"));
        assertFalse(names(bank.getAvailableBadges(self)).contains("fbVerified_general_1"));
    }

    /**
     * Maps badges to their names, keeping their order, so membership can be checked with contains.
     */
    static List<String> names(List<Badge> badges) {
        List<String> names = new ArrayList<String>();
        for (Badge badge : badges) {
            names.add(badge.name);
        }
        return names;
    }
}
