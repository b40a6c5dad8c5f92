/*
 * Drives the rankings screen's tab switches against a scripted server and checks what the replies
 * leave in the category and in the player's stats. open() logs Alice in, answers the category list
 * and builds the rankings group for Retro. tab() then taps a tab, captures the GET_RANKINGS
 * request, answers it with a built reply and returns the request for checks. The Retro category
 * fetched in open() is shared by the helpers and the tests, which read its lists after each
 * answer.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.uigroups.RankingsGroup;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.RankedUser;
import com.nq.ninequiz.orm.UserCategory;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RankingsTest extends GameTest {

    /**
     * Category 12 as fetched by open(); the tab replies fill its lists.
     */
    Category retro;

    /** Alice (42) opens the rankings of Retro (12); the screen is not built, its tabs are tapped. */
    void open() throws Exception {
        storeLogin(42, "alice");
        start();
        connect();
        serveUntil("GET_CATEGORY_LIST");
        answer("GET_CATEGORY_LIST", reply(NqSfsCodes.GET_CATEGORY_LIST_SUCCESS,
                "cn_0", "Games", "tn_0", "Games", "id_0", 3, "ih_0", false, "tid_0", 3,
                "cn_1", "Retro", "tn_1", "Games", "id_1", 12, "ih_1", false, "tid_1", 3));
        settle();
        // Looked up after the list reply is processed, so it is the same instance the later
        // ranking replies write into.
        retro = controller.initializer.getOrCreateCategory(12);
        // Set before the group is built; the tab requests then carry category_id 12, as the first
        // test checks.
        controller.transitionManager.setTransitionCategory(retro);
        controller.rankingsGroup = new RankingsGroup(controller);
    }

    /** Taps a tab (0 week, 1 friends, 2 geo, 3 overall); the server answers with these users, each name, id, experience. */
    ISFSObject tab(int tab, String scope, int userRank, int userExp, Object... users) {
        controller.rankingsGroup.changeTab(tab);
        ISFSObject request = serveUntil("GET_RANKINGS").params;
        SFSObject reply = reply(NqSfsCodes.GET_RANKINGS_SUCCESS, "categoryId", 12, "scope", scope,
                "userRank", userRank, "userExp", -userExp);
        // Users come in triples of name, id and experience; six arguments give entries 0 and 1. A
        // trailing partial triple would fail on the array bounds or the cast.
        for (int i = 0; i * 3 < users.length; i++) {
            reply.putUtfString("username_" + i, (String) users[i * 3]);
            reply.putInt("id_" + i, (Integer) users[i * 3 + 1]);
            reply.putInt("experience_" + i, -(Integer) users[i * 3 + 2]);
            reply.putUtfString("avatar_path_" + i, "generic4");
            reply.putUtfString("auth_type_" + i, "email");
        }
        answer("GET_RANKINGS", reply);
        return request;
    }

    /**
     * Flattens a ranking into "name score" strings, such as "bob 900", so that order and scores
     * compare as one string.
     */
    static List<String> names(List<RankedUser> ranking) {
        List<String> names = new ArrayList<String>();
        for (RankedUser ranked : ranking) names.add(ranked.getUser().username + " " + ranked.getScore());
        return names;
    }

    @Test
    public void theOverallTabListsTheTopPlayersAndThePlayersOwnRank() throws Exception {
        open();
        ISFSObject request = tab(3, "normal", 14, 300, "zed", 9, 1500, "yan", 10, 1200);
        assertEquals(42, (int) request.getInt("id"));
        assertEquals(12, (int) request.getInt("category_id"));
        assertEquals("normal", request.getUtfString("scope"));

        UserNq zed = controller.initializer.getOrCreateUser(9);
        assertEquals("zed", zed.username);
        assertEquals("generic4", zed.avatarPath);
        assertSame(zed, retro.topUsers.get(0));
        assertEquals("[1500, 1200]", retro.topScores.toString());
        // the screen shows the player's own row from these: rank 14 with 300 experience
        UserCategory own = controller.initializer.selfUser.getCategoryStats(12);
        assertEquals(14, own.getScore());
        assertEquals(300, own.getRank());
    }

    @Test
    public void theWeekFriendsAndGeoTabsFillTheListsTheyShow() throws Exception {
        open();
        // The week tab fills the secondary lists and the player's category score rather than the
        // stats row.
        assertEquals("week", tab(0, "week", 3, 80, "zed", 9, 90).getUtfString("scope"));
        assertEquals("zed", retro.secondaryUsers.get(0).username);
        assertEquals("[90]", retro.secondaryScores.toString());
        assertEquals(3, controller.initializer.selfUser.getCategoryScore(12).getScore());

        // friends are ranked with the player among them, best first
        assertEquals("friend", tab(1, "friend", 2, 700, "bob", 7, 900, "cat", 11, 400).getUtfString("scope"));
        assertEquals("[bob 900, alice 700, cat 400]", names(retro.globalRanking).toString());

        // The geo reply lands in friendRanking, just as the friends reply above lands in
        // globalRanking.
        assertEquals("geo", tab(2, "geo", 25, 50, "ana", 13, 2000).getUtfString("scope"));
        assertEquals("[ana 2000]", names(retro.friendRanking).toString());
        assertEquals(25, controller.initializer.selfUser.getCategoryRank(12).getScore());
    }

    @Test
    public void anUnrankedPlayerKeepsTheirRowAndIsListedLastAmongFriends() throws Exception {
        open();
        tab(3, "normal", 14, 300, "zed", 9, 1500);
        // A second reply with rank -1 leaves the earlier 14 in place, while the top scores are
        // replaced rather than appended.
        tab(3, "normal", -1, 0, "zed", 9, 1600);
        assertEquals(14, controller.initializer.selfUser.getCategoryStats(12).getScore());
        assertEquals("[1600]", retro.topScores.toString());

        // With rank -1 and 0 experience, the player still enters the friend list, after bob's 900.
        tab(1, "friend", -1, 0, "bob", 7, 900);
        assertEquals("[bob 900, alice 0]", names(retro.globalRanking).toString());
    }
}
