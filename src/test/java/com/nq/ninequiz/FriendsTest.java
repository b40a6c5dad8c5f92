/*
 * Tests the friend features end to end, with the test acting as the server. Each test starts the
 * game, triggers a request through netIntentManager or actionResolver, and uses serveUntil to wait
 * for that request. It then checks the request's parameters, answers with a reply code, and checks
 * what lands in controller.initializer, the user objects and the alert. Results are shared state
 * on the initializer (searchedOpponents, selfUser.friends, facebookUsers, phoneContacts), so
 * checks come after answer() has run a frame. settle() between steps drains whatever else is
 * queued, so the next serveUntil meets only the new command. The nested provider gives every query
 * the same three-row address book.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.PowerupType;
import com.nq.ninequiz.game.uigroups.FriendsGroup;
import com.nq.ninequiz.orm.PhoneContact;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.SFSObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import sfs2x.client.requests.ExtensionRequest;

public class FriendsTest extends GameTest {

    @Test
    public void searchListsTheUsersFoundButNotOneself() throws Exception {
        startAs(42, "alice");
        controller.friendsGroup = new FriendsGroup(controller);

        controller.netIntentManager.searchUsers("bob", false);
        // serveUntil returns SEARCH_USERS without answering it, so its parameters can be read
        // before answer plays the server's reply.
        ExtensionRequest search = serveUntil("SEARCH_USERS");
        assertEquals(42, (int) search.params.getInt("id"));
        assertEquals("bob", search.params.getUtfString("search_phrase"));
        // Users come as index-suffixed keys (_0, _1). Entry 1 is user 42, the player, and the
        // checks below show that only bobby (id 7) ends up in searchedOpponents.
        answer("SEARCH_USERS", reply(NqSfsCodes.SEARCH_USERS_SUCCESS,
                "username_0", "bobby", "user_id_0", 7, "avatar_path_0", "generic3", "auth_type_0", "email", "tagline_0", "Rookie",
                "username_1", "alice", "user_id_1", 42, "avatar_path_1", "generic1", "auth_type_1", "email", "tagline_1", ""));
        assertEquals(1, controller.initializer.searchedOpponents.size());
        UserNq bobby = controller.initializer.searchedOpponents.get(0);
        assertEquals(7, bobby.userId);
        assertEquals("bobby", bobby.username);
        assertEquals("generic3", bobby.avatarPath);
        // A plain success shows no alert. settle then answers anything the reply queued, so the
        // next search starts from an empty queue.
        assertNull(alert());
        settle();

        // too many: the first ones are shown, with a hint
        controller.netIntentManager.searchUsers("bo", false);
        serveUntil("SEARCH_USERS");
        // SEARCH_USERS_SUCCESS_BUT_LOTS still fills the list (boris at index 0) and also raises
        // the hint alert.
        answer("SEARCH_USERS", reply(NqSfsCodes.SEARCH_USERS_SUCCESS_BUT_LOTS,
                "username_0", "boris", "user_id_0", 8, "avatar_path_0", "generic2", "auth_type_0", "email", "tagline_0", ""));
        assertEquals("boris", controller.initializer.searchedOpponents.get(0).username);
        assertEquals("We found a lot! Try to be more specific.", alert());
        settle();

        // none: the last results stay, and the player is told
        controller.netIntentManager.searchUsers("zzz", false);
        serveUntil("SEARCH_USERS");
        answer("SEARCH_USERS", reply(NqSfsCodes.SEARCH_USERS_NONE_FOUND));
        assertEquals("No users found, please check your spelling.", alert());
        // NONE_FOUND leaves searchedOpponents as it was, so it still holds the single entry from
        // the previous search.
        assertEquals(1, controller.initializer.searchedOpponents.size());
    }

    @Test
    public void addedFriendsComeBackInTheListAndRemovedOnesLeaveIt() throws Exception {
        startAs(42, "alice");
        // The GET_FRIENDS reply below names friend_id 7. The checks then read this same object, so
        // its flags and avatar show how the reply updated user 7.
        UserNq bob = controller.initializer.getOrCreateUser(7);
        bob.setUsername("bob");

        // the profile's friend button
        controller.netIntentManager.addFriend(bob, false);
        // Both requests are queued before any serving. The test expects ADD_FRIEND to go out and
        // be answered before GET_FRIENDS is sent.
        controller.netIntentManager.getFriends(controller.initializer.selfUser, false);
        ExtensionRequest add = serveUntil("ADD_FRIEND");
        assertEquals(42, (int) add.params.getInt("id"));
        assertEquals(7, (int) add.params.getInt("friendId"));
        answer("ADD_FRIEND", reply(NqSfsCodes.ADD_FRIEND_SUCCESS));
        serveUntil("GET_FRIENDS");
        answer("GET_FRIENDS", reply(NqSfsCodes.GET_FRIENDS_SUCCESS, "id", 42,
                "username_0", "bob", "friend_id_0", 7, "avatar_path_0", "generic5", "auth_type_0", "email"));
        // The reply marks user 7 as a friend, overwrites its avatarPath with generic5 and puts it
        // in selfUser.friends.
        assertTrue(controller.initializer.selfUser.friends.contains(bob));
        assertTrue(bob.friend);
        assertEquals("generic5", bob.avatarPath);

        controller.netIntentManager.removeFriend(bob, false);
        controller.netIntentManager.getFriends(controller.initializer.selfUser, false);
        ExtensionRequest remove = serveUntil("REMOVE_FRIEND");
        assertEquals(7, (int) remove.params.getInt("friendId"));
        answer("REMOVE_FRIEND", reply(NqSfsCodes.REMOVE_FRIEND_SUCCESS));
        serveUntil("GET_FRIENDS");
        // A GET_FRIENDS success with no entries leaves the friend list empty and clears bob's
        // friend flag.
        answer("GET_FRIENDS", reply(NqSfsCodes.GET_FRIENDS_SUCCESS, "id", 42));
        assertFalse(bob.friend);
        assertFalse(controller.initializer.selfUser.friends.contains(bob));
    }

    @Test
    public void aGuestCannotChangeFriends() throws Exception {
        // No storeLogin here, so start runs without stored credentials and the player is a guest.
        start();
        connect();
        UserNq bob = controller.initializer.getOrCreateUser(7);
        controller.netIntentManager.addFriend(bob, false);
        settle();
        // settle would have answered and counted any ADD_FRIEND. Since none is in SmartFox.sent,
        // the add was never sent.
        assertTrue(sent("ADD_FRIEND").isEmpty());
    }

    @Test
    public void facebookFriendsAreSyncedOnceEach() throws Exception {
        // Stores an id, a name and a facebook_id but no password, so the start signs in through
        // Facebook.
        Gdx.app.getPreferences("com.ninequiz.authPrefs").putInteger("id", 42).putString("un", "fay")
                .putString("facebook_id", "1001").flush();
        activity.facebook.setUser("fay", "1001");
        activity.facebook.addFriend("Gus", "2002");
        start();
        controller.actionResolver.signUpFacebook();
        // signUpFacebook fills facebookUsers from the Facebook friend list before any connection
        // exists.
        assertEquals("Gus", controller.initializer.facebookUsers.get(0).name);
        connect();

        ExtensionRequest users = serveUntil("GET_FACEBOOK_USERS");
        // The dump shows that fb_ids holds only 2002, the one friend known so far.
        assertTrue(users.params.getDump().contains("fb_ids = [2002]"));
        // The version is compared exactly (delta 0).
        assertEquals(1.41f, users.params.getFloat("version"), 0f);
        // Accounts found are listed as fb_0, fb_1 and so on. The check below shows 2002 stored as
        // true in the facebookFriends preferences.
        SFSObject found = reply(NqSfsCodes.GET_FACEBOOK_USERS_SUCCESS, "id", 42);
        found.putLong("fb_0", 2002L);
        answer("GET_FACEBOOK_USERS", found);
        assertTrue(Gdx.app.getPreferences("com.VideoGameTriviaFun.facebookFriends").getBoolean("2002"));
        // a friend found: the friends list is asked for again
        assertTrue(serveUntil("GET_FRIENDS") != null);
        settle();

        // the same friends at the next sign-in: nothing is sent
        controller.actionResolver.signUpFacebook();
        settle();
        assertEquals(1, sent("GET_FACEBOOK_USERS").size());

        // a new friend: only that one is sent
        activity.facebook.addFriend("Hal", "3003");
        controller.actionResolver.signUpFacebook();
        users = serveUntil("GET_FACEBOOK_USERS");
        // With 2002 recorded, the new request carries only Hal's id, 3003.
        assertTrue(users.params.getDump().contains("fb_ids = [3003]"));
    }

    @Test
    public void phoneContactsAreListedByNameAndInvitedByNumber() throws Exception {
        start();
        connect();
        settle();
        // the start synced an empty address book
        runPosted();
        assertTrue(controller.initializer.phoneContacts.isEmpty());
        // Registers Contacts under the com.android.contacts authority, so the next sync queries
        // it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ((ActionResolverAndroid) controller.actionResolver).requestContactSync();
        runPosted();
        // The provider returns Zed, Ann, Bea, but the list comes out ordered by name: Ann, then
        // Bea (whose number is 555-0102), then Zed.
        assertEquals(3, controller.initializer.phoneContacts.size());
        PhoneContact first = controller.initializer.phoneContacts.get(0);
        assertEquals("Ann", first.displayName);
        assertEquals("Zed", controller.initializer.phoneContacts.get(2).displayName);

        // the Phone tab's invite button
        first.invited = true;
        controller.initializer.phoneContacts.get(1).invited = true;
        // The numbers of the invited contacts are joined with ';' in list order: Ann's 555-0101,
        // then Bea's 555-0102.
        String numbers = controller.initializer.getSelectedPhoneNumbers();
        assertEquals("555-0101;555-0102", numbers);
        controller.actionResolver.sendSmsInvite(numbers);
        // sendSmsInvite posts its work to the game thread. runPosted runs it, which queues
        // UPDATE_POWERUPS granting 3 EXP_X2 powerups and shows the alert.
        runPosted();
        ExtensionRequest reward = serveUntil("UPDATE_POWERUPS");
        assertEquals(PowerupType.EXP_X2.ordinal(), (int) reward.params.getInt("powerupType"));
        assertEquals(3, (int) reward.params.getInt("powerupCount"));
        assertEquals("You received 3 powerups!", alert());
    }

    /** The phone's address book. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = { { "Zed", "555-0103" }, { "Ann", "555-0101" }, { "Bea", "555-0102" } };
            for (String[] row : rows) {
                // Each row has two values, so the projection must have exactly two columns. If the
                // first column is display_name, the row goes in as name then number; otherwise it
                // is swapped to number then name.
                cursor.addRow(projection[0].equals("display_name") ? row : new String[] { row[1], row[0] });
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The type and write methods answer null or zero rows and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
