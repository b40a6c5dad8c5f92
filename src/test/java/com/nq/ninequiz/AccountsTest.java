/*
 * Account tests run the game against the SmartFox client, whose sent list records every request.
 * Each test starts the app, serves connection and reply events, runs frames, and checks the
 * requests sent, the stored auth preferences, the user and auth types and the current screen. They
 * cover the guest start, stored-credential login, registration with a salted PBKDF2 hash, login to
 * an existing account, Facebook sign-in and linking, logout, refused logins, retries and
 * reconnection. The helpers here build login forms by reflection and recompute the expected hash.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.uigroups.LoginExistingGroup;
import com.nq.ninequiz.game.uigroups.LoginTypeGroup;
import com.nq.ninequiz.game.uigroups.LoginWaitGroup;
import com.nq.ninequiz.game.uiprimitives.InputField;
import com.nq.ninequiz.network.ConnectionManager.AuthType;
import com.nq.ninequiz.network.ConnectionManager.UserType;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Test;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.Request;

public class AccountsTest extends GameTest {

    /**
     * The preferences file the client reads stored credentials from; tests seed it before start
     * and check it after replies.
     */
    Preferences auth() {
        return Gdx.app.getPreferences("com.ninequiz.authPrefs");
    }

    /** Every login the client sent, oldest first. */
    static List<LoginRequest> logins() {
        // Filters SmartFox.sent, keeping send order, so index 0 is the first login.
        List<LoginRequest> logins = new ArrayList<LoginRequest>();
        for (Request request : SmartFox.sent) {
            if (request instanceof LoginRequest) logins.add((LoginRequest) request);
        }
        return logins;
    }

    static LoginRequest lastLogin() {
        // Throws when no login has been sent yet.
        return logins().get(logins().size() - 1);
    }

    /** A form of the login screens with its fields as the user filled them; nothing else is built. */
    <T> T form(T group, String... fieldsAndTexts) throws Exception {
        controller.loginWaitGroup = new LoginWaitGroup(controller);
        // fieldsAndTexts alternates field name and text. Example: ("usernameField", "ann") gives
        // the group's usernameField an InputField holding "ann". An odd count throws at i + 1.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            InputField input = new InputField(controller);
            input.setText(fieldsAndTexts[i + 1]);
            // getDeclaredField finds only fields declared on the group's own class, not inherited
            // ones, and throws NoSuchFieldException for any other name.
            Field field = group.getClass().getDeclaredField(fieldsAndTexts[i]);
            field.setAccessible(true);
            field.set(group, input);
        }
        return group;
    }

    LoginTypeGroup register(String username, String password, String email) throws Exception {
        return form(new LoginTypeGroup(controller), "usernameField", username, "passwordField", password, "emailField", email);
    }

    /**
     * No credentials are seeded, so the app starts as a guest.
     */
    void startAsGuest() throws Exception {
        start();
        connect();
        settle();
    }

    @Test
    public void firstStartLogsInAsGuest() throws Exception {
        start();
        connect();

        // The first request after connecting is the login.
        LoginRequest login = (LoginRequest) SmartFox.sent.get(0);
        int id = Integer.parseInt(login.userName);
        // A guest logs in under a negative numeric name in the asserted range, with an empty
        // password.
        assertTrue(id <= -2002 && id >= -982000);
        assertEquals("", login.password);
        assertEquals(UserType.GUEST, controller.connectionManager.getUserType());
        // The switch to LOGIN_MAIN needs a frame, because transitions complete only on the next
        // update.
        frame();
        assertEquals(GameStateType.LOGIN_MAIN, controller.gameState.state);
    }

    @Test
    public void storedCredentialsLogInAndLandOnHome() throws Exception {
        // Seeded before start so the very first login uses these credentials.
        auth().putInteger("id", 4711).putString("un", "ann").putString("pw", "c2NlrXVhSRzje3x=").flush();
        start();
        connect();

        LoginRequest login = (LoginRequest) SmartFox.sent.get(0);
        assertEquals("4711", login.userName);
        assertEquals("c2NlrXVhSRzje3x=", login.password);
        assertEquals(UserType.OFFICIAL, controller.connectionManager.getUserType());
        settle();
        // After settling, the start-up requests carry the stored id and user name.
        assertEquals(4711, (int) sent("GET_FRIENDS").get(0).params.getInt("id"));
        assertEquals(4711, (int) sent("GET_STATS").get(0).params.getInt("id"));
        assertEquals(1, sent("GET_ASYNC_CHALLENGES").size());
        assertEquals(1, sent("GET_CATEGORY_LIST").size());
        assertEquals("ann", sent("GET_AVATAR_INFO").get(0).params.getUtfString("un"));
        assertEquals(GameStateType.HOME, controller.gameState.state);
    }

    @Test
    public void aGuestRegistersWithAHashedPassword() throws Exception {
        startAsGuest();
        register("ann", "secret1", "ann@example.com").submit();
        ISFSObject create = serveUntil("CREATE_USER").params;
        assertEquals("ann", create.getUtfString("un"));
        assertEquals("ann@example.com", create.getUtfString("email"));
        assertEquals("email", create.getUtfString("authType"));
        // The new account's avatar is picked from generic1 to generic8.
        assertTrue(create.getUtfString("avPath").matches("generic[1-8]"));
        // The expected hash is recomputed from the salt the client sent, so pw must carry the
        // PBKDF2 result rather than the typed password.
        String hash = pbkdf2("secret1", salt(create));
        assertEquals(hash, create.getUtfString("pw"));

        answer("CREATE_USER", reply(NqSfsCodes.USER_CREATION_SUCCESS, "user_id", 4711));
        assertEquals(GameStateType.AVATAR_BIRTHDAY, controller.gameState.state);
        assertEquals(UserType.OFFICIAL, controller.connectionManager.getUserType());
        // The stored credentials keep the hash, which later logins send as the password.
        assertEquals(4711, auth().getInteger("id"));
        assertEquals("ann", auth().getString("un"));
        assertEquals(hash, auth().getString("pw"));

        // The creation session is dropped; the next request logs in with the new account.
        settle();
        assertEquals("4711", lastLogin().userName);
        assertEquals(hash, lastLogin().password);
    }

    @Test
    public void aTakenUsernameOrABadFieldRegistersNothing() throws Exception {
        startAsGuest();
        register("ann", "secret1", "ann@example.com").submit();
        serveUntil("CREATE_USER");
        answer("CREATE_USER", reply(NqSfsCodes.USERNAME_TAKEN));
        assertEquals("That username is taken, please choose another.", alert());
        assertEquals(UserType.GUEST, controller.connectionManager.getUserType());
        assertEquals(-1, auth().getInteger("id", -1));

        // Each of these three forms is rejected before any request is made, which is why the queue
        // is still empty afterwards.
        register("", "secret1", "ann@example.com").submit();
        assertEquals("Username must be between 3 and 18 characters.", alert());
        register("bob", "", "bob@example.com").submit();
        assertEquals("Password must be between 6 and 18 characters.", alert());
        register("bob", "secret1", "bob").submit();
        assertEquals("Please enter a valid email adress -- this is necessary in case you forget your password.", alert());
        assertTrue(controller.netIntentManager.getItems().isEmpty());
    }

    @Test
    public void anExistingAccountLogsInAndKeepsTheServersHash() throws Exception {
        startAsGuest();
        form(new LoginExistingGroup(controller), "usernameField", "ann", "passwordField", "secret1").attemptLogin();
        ISFSObject login = serveUntil("LOGIN_EXISTING").params;
        assertEquals("ann", login.getUtfString("un"));
        // Logging into an existing account sends the password as typed, and the client then stores
        // the pw_encrypted value from the reply.
        assertEquals("secret1", login.getUtfString("pw"));

        answer("LOGIN_EXISTING", reply(NqSfsCodes.LOGIN_EXISTING_SUCCESS, "user_id", 4711, "avatar_path", "generic3",
                "pw_encrypted", "c2NlrXVhSRzje3x="));
        assertEquals("Login successful, welcome ann!", alert());
        assertEquals(GameStateType.HOME, controller.gameState.state);
        assertEquals(AuthType.EMAIL, controller.connectionManager.getAuthType());
        assertEquals(4711, auth().getInteger("id"));
        assertEquals("c2NlrXVhSRzje3x=", auth().getString("pw"));
    }

    @Test
    public void aWrongPasswordOrTheGuestNameLogsNothingIn() throws Exception {
        startAsGuest();
        form(new LoginExistingGroup(controller), "usernameField", "ann", "passwordField", "wrong1").attemptLogin();
        serveUntil("LOGIN_EXISTING");
        answer("LOGIN_EXISTING", reply(NqSfsCodes.LOGIN_EXISTING_FAILURE));
        assertEquals("Bad username/password.", alert());
        assertEquals(UserType.GUEST, controller.connectionManager.getUserType());
        assertEquals(-1, auth().getInteger("id", -1));
        assertEquals(GameStateType.LOGIN_MAIN, controller.gameState.state);

        // The name guest is refused locally and no request is queued.
        form(new LoginExistingGroup(controller), "usernameField", "guest", "passwordField", "secret1").attemptLogin();
        assertEquals("The username guest is already taken", alert());
        assertTrue(controller.netIntentManager.getItems().isEmpty());
    }

    @Test
    public void facebookSignInRegistersAGuestWhoThenLogsInWithIt() throws Exception {
        startAsGuest();
        activity.facebook.setUser("Ann Lee", "100200300");
        activity.signUpFacebook();
        ISFSObject create = serveUntil("CREATE_USER").params;
        assertEquals("Ann Lee", create.getUtfString("un"));
        // A Facebook account has an empty pw and uses the Facebook id as its avatar path.
        assertEquals("", create.getUtfString("pw"));
        assertEquals("facebook", create.getUtfString("authType"));
        assertEquals("100200300", create.getUtfString("facebook_id"));
        assertEquals("100200300", create.getUtfString("avPath"));

        answer("CREATE_USER", reply(NqSfsCodes.USER_CREATION_SUCCESS, "user_id", 4711));
        assertEquals("Registration successful, welcome Ann Lee!", alert());
        assertEquals(GameStateType.HOME, controller.gameState.state);
        assertEquals(4711, auth().getInteger("id"));
        assertEquals("100200300", auth().getString("facebook_id"));
        settle();
        assertEquals("4711", lastLogin().userName);
        // Later logins send the new user id as the name and the Facebook id as the password.
        assertEquals("100200300", lastLogin().password);
    }

    @Test
    public void facebookSignInOfAKnownAccountLogsIntoIt() throws Exception {
        // The server already holds an account for this Facebook user.
        startAsGuest();
        activity.facebook.setUser("Ann Lee", "100200300");
        activity.signUpFacebook();
        serveUntil("CREATE_USER");
        // USERNAME_TAKEN with a user_id means the account already exists, and the client logs into
        // it instead of failing.
        answer("CREATE_USER", reply(NqSfsCodes.USERNAME_TAKEN, "user_id", 4711));
        settle();
        assertEquals("4711", lastLogin().userName);
        assertEquals("100200300", lastLogin().password);
        assertEquals(GameStateType.HOME, controller.gameState.state);

        // On the next start the stored Facebook user logs in as the sign-in answers.
        startActivity();
        activity.facebook.setUser("Ann Lee", "100200300");
        start();
        connect();
        settle();
        assertEquals("4711", lastLogin().userName);
        assertEquals("100200300", lastLogin().password);
        assertEquals(AuthType.FACEBOOK, controller.connectionManager.getAuthType());
        assertEquals(GameStateType.HOME, controller.gameState.state);
    }

    @Test
    public void facebookSignInLinksARegisteredAccount() throws Exception {
        startAs(4711, "ann");
        activity.facebook.setUser("Ann Lee", "100200300");
        activity.signUpFacebook();
        ISFSObject link = serveUntil("UPDATE_AUTH_FACEBOOK").params;
        assertEquals(4711, (int) link.getInt("id"));
        assertEquals("100200300", link.getUtfString("facebook_id"));
        answer("UPDATE_AUTH_FACEBOOK", reply(NqSfsCodes.UPDATE_AUTH_FACEBOOK_FAILURE));
        // A failed link stores no Facebook id, so the next sign-in sends the link request again.
        assertFalse(auth().contains("facebook_id"));

        // After a failure the next sign-in asks again.
        activity.signUpFacebook();
        serveUntil("UPDATE_AUTH_FACEBOOK");
        answer("UPDATE_AUTH_FACEBOOK", reply(NqSfsCodes.UPDATE_AUTH_FACEBOOK_SUCCESS));
        assertEquals("Facebook connected!", alert());
        assertEquals(AuthType.FACEBOOK, controller.connectionManager.getAuthType());
        assertEquals("100200300", auth().getString("facebook_id"));
        assertEquals(4711, auth().getInteger("id"));
    }

    @Test
    public void loggingOutOrARefusedStoredLoginClearsTheCredentials() throws Exception {
        startAs(4711, "ann");
        controller.connectionManager.logOut();
        frame();
        assertEquals(GameStateType.LOGIN_MAIN, controller.gameState.state);
        assertEquals(UserType.GUEST, controller.connectionManager.getUserType());
        assertEquals(-1, auth().getInteger("id"));
        // Logout resets the stored id to -1 and the password to "default".
        assertEquals("default", auth().getString("pw"));
        assertTrue(controller.connectionManager.getUserId() < 0); // a guest, as at a first start without credentials

        // The server refuses a stored login: the client shows why and logs out.
        auth().putInteger("id", 4711).putString("un", "ann").putString("pw", "c2NlrXVhSRzje3x=").flush();
        startActivity();
        start();
        frame();
        // Connection and login events are served by hand here, so a loginError can answer the
        // stored login.
        SmartFox.current.serve("connection", "success", true);
        SmartFox.current.pump();
        frame();
        // The error code is passed as a short.
        SmartFox.current.serve("loginError", "errorMessage", "Wrong password", "errorCode", (short) 2);
        SmartFox.current.pump();
        frame();
        assertEquals("Wrong password", alert());
        assertEquals(GameStateType.LOGIN_MAIN, controller.gameState.state);
        assertEquals(-1, auth().getInteger("id"));
    }

    @Test
    public void unansweredRequestsAreRetriedAndALostConnectionIsRestored() throws Exception {
        start();
        frame();
        SmartFox.current.serve("connection", "success", true);
        SmartFox.current.pump();
        // The login goes unanswered for 8 s: it is sent again.
        for (int i = 0; i < 90; i++) frame();
        assertEquals(2, logins().size());
        // The retried login repeats the same guest name.
        assertEquals(logins().get(0).userName, logins().get(1).userName);

        SmartFox.current.serve("login");
        serveUntil("GET_CATEGORY_LIST");
        // A request goes unanswered for 8 s: the client says so and the queue moves on.
        for (int i = 0; i < 81; i++) frame();
        assertEquals("No internet response, attempting action again...", alert());
        serveUntil("GET_RANDOM_OPPONENTS");

        // The connection drops: the client connects, logs in as the same user and goes on.
        SmartFox.current.serve("connectionLost");
        assertNotNull(serveUntil("LOGGING_INFO"));
        assertEquals(3, logins().size());
        assertEquals(logins().get(0).userName, logins().get(2).userName);
        assertEquals(UserType.GUEST, controller.connectionManager.getUserType());
    }

    static byte[] salt(ISFSObject params) throws Exception {
        // Reads the raw salt bytes from the object's private values map by reflection.
        Field values = params.getClass().getDeclaredField("values");
        values.setAccessible(true);
        return (byte[]) ((Map<?, ?>) values.get(params)).get("salt");
    }

    static String pbkdf2(String password, byte[] salt) throws Exception {
        // 1000 iterations and a 160-bit HMAC-SHA1 key must match the client's parameters; the
        // 20-byte result is encoded as 28 Base64 characters.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 1000, 160);
        return Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
    }
}
