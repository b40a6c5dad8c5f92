/*
 * Base class for game tests. Each test builds a fresh MainActivity with its GameController, starts
 * the logic without GL, and then plays the server. Requests the game sends pile up in
 * SmartFox.sent. serveUntil walks through them, answering connection, login and room join, and
 * replying to each extension request with a code nothing handles, until the wanted command
 * appears. The field served marks how much of SmartFox.sent has already been handled, so each
 * request is answered at most once. frame() advances the systems by 0.1 s and pumps
 * SmartFox.current so that served events reach the game.
 */
package com.nq.ninequiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.nq.ninequiz.assets.Assets;
import com.nq.ninequiz.game.AlertManager;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.network.ConnectionManager.Status;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.Request;

/**
 * Starts the program as MainActivity does, then its logic through initSystems() with no GL; the
 * test takes the server's seat through the SmartFox stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = {"com.badlogic.gdx.backends.android"})
public abstract class GameTest {

    static {
        // Set in a static block so natives loading is off before any gdx class is used by a test.
        GdxNativesLoader.disableNativesLoading = true;
    }

    protected MainActivity activity;
    /** How many sent requests serveUntil has seen. */
    int served;
    protected GameController controller;

    @Before
    public void startActivity() throws Exception {
        // SmartFox.sent is static and outlives a test, so it is cleared before each activity is
        // built. served starts at 0 because JUnit creates a new instance for each test.
        SmartFox.sent.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        controller = activity.gameController;
    }

    // Finger state, set through finger() and read by the proxy from fake() on each frame.
    protected float fingerX, fingerY;
    protected boolean down, justDown;
    /** What the code last handed to Gdx.input.setInputProcessor, with a fake Gdx.input. */
    protected InputProcessor processor;

    /** Gdx.input and Gdx.graphics as a device would answer them, with the finger below. */
    protected <T> T fake(Class<T> type) {
        // Only the named methods have real answers. Every other call returns false, 0f, 0 or 0L by
        // return type, or null for anything else. The height of 800 matches the screenHeight that
        // start sets, and the 0.1 delta matches frame().
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getX": return (int) fingerX;
                case "getY": return (int) fingerY;
                case "isTouched": return down;
                case "justTouched": return justDown;
                case "getHeight": return 800;
                case "getDeltaTime": return 0.1f;
                case "setInputProcessor": processor = (InputProcessor) args[0]; return null;
            }
            Class<?> r = method.getReturnType();
            return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == int.class ? (Object) 0
                    : r == long.class ? (Object) 0L : null;
        }));
    }

    /** Puts the finger at x, y (pixels from the top left) for the next frame, or lifts it (x < 0). */
    protected void finger(float x, float y) {
        // justDown is true only on the call where the finger goes from up to down: finger(10, 20)
        // twice gives true, then false. Lifting the finger keeps the last x and y.
        justDown = x >= 0 && !down;
        down = x >= 0;
        if (down) {
            fingerX = x;
            fingerY = y;
        }
    }

    /** The logic start, with assets that need no GL (no frame is drawn, so nothing is loaded). */
    protected void start() throws Exception {
        // allocateInstance creates Assets without running its constructor, so no loading happens.
        // Only the three particle effects are set; every other field stays null.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        controller.assets = (Assets) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Assets.class);
        controller.assets.blastEffect = new ParticleEffect();
        controller.assets.behindWordEffect = new ParticleEffect();
        controller.assets.behindNumberEffect = new ParticleEffect();
        controller.screenWidth = 480;
        controller.screenHeight = 800;
        // Assets and screen size are set first so that initSystems sees them.
        controller.initSystems();
    }

    /** One frame of the request queue and of the systems that need no drawing. */
    protected void frame() {
        // Updates the request queue, transitions, initializer and challenges, then pumps so events
        // served during the frame are delivered before it ends.
        controller.netIntentManager.update(0.1f);
        controller.transitionManager.update(0.1f);
        controller.initializer.update(0.1f);
        controller.challengeManager.update(0.1f);
        SmartFox.current.pump();
    }

    /** Runs what the Android side posted to the game's thread, as each frame does. */
    protected void runPosted() {
        // Always takes from the front of the list, so runnables posted while others run also run
        // before this returns.
        while (activity.getRunnables().size > 0) {
            activity.getRunnables().removeIndex(0).run();
        }
    }

    /** Plays the server through connection, login and room join for whatever is queued. */
    protected void connect() {
        // At each stage, a frame lets the game send its next request, serve queues the server's
        // event, and pump delivers it.
        frame();
        SmartFox.current.serve("connection", "success", true);
        SmartFox.current.pump();
        frame();
        SmartFox.current.serve("login");
        SmartFox.current.pump();
        frame();
        SmartFox.current.serve("roomJoin", "room", new Room("NqTestRoom"));
        SmartFox.current.pump();
        frame();
    }

    // The code goes in as its enum ordinal. keyValues alternate key and value, and each value is
    // stored by its type (Integer, Long, Boolean, Float, otherwise cast to String). For example,
    // reply(code, "id", 42) holds NqSfsCode and the int id 42.
    protected static SFSObject reply(NqSfsCodes code, Object... keyValues) {
        SFSObject params = new SFSObject();
        params.putInt("NqSfsCode", code.ordinal());
        // i + 1 < length means a trailing key with no value is ignored.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            String key = (String) keyValues[i];
            if (value instanceof Integer) params.putInt(key, (Integer) value);
            else if (value instanceof Long) params.putLong(key, (Long) value);
            else if (value instanceof Boolean) params.putBool(key, (Boolean) value);
            else if (value instanceof Float) params.putFloat(key, (Float) value);
            else params.putUtfString(key, (String) value);
        }
        return params;
    }

    /** The server answers the command that is waiting. */
    protected void answer(String cmd, ISFSObject params) {
        SmartFox.current.serve("extensionResponse", "cmd", cmd, "params", params);
        SmartFox.current.pump();
        // The frame after the pump lets the handler's follow-up requests be sent, so serveUntil
        // can find them.
        frame();
    }

    /** The credentials a registered user's earlier login stored. */
    protected static void storeLogin(int id, String name) {
        // flush writes the values so that start reads them when the game logs in.
        Gdx.app.getPreferences("com.ninequiz.authPrefs").putInteger("id", id).putString("un", name)
                .putString("pw", "stored-hash").flush();
    }

    /** Starts as a returning registered user (stored credentials) and plays the login through. */
    protected void startAs(int id, String name) throws Exception {
        storeLogin(id, name);
        start();
        connect();
        settle();
    }

    /** Answers whatever is waiting with a reply no branch acts on, until the queue is empty. */
    protected void settle() {
        serveUntil(null);
    }

    /**
     * Plays the server for whatever is waiting, answering extension requests with a reply no branch
     * acts on, until the request with this command goes out (left unanswered and returned) or the
     * queue is empty (null).
     */
    protected ExtensionRequest serveUntil(String cmd) {
        // Stops after 300 passes, or as soon as netIntentManager has no items, even if a request
        // is still unanswered.
        for (int i = 0; i < 300 && !controller.netIntentManager.getItems().isEmpty(); i++) {
            SmartFox.current.pump();
            // A frame runs only when the last pass sent nothing new, so each new request is served
            // before the game moves on.
            if (SmartFox.sent.size() == served) {
                frame();
            }
            Request last = SmartFox.sent.isEmpty() ? null : SmartFox.sent.get(SmartFox.sent.size() - 1);
            Status status = controller.connectionManager.status;
            // unseen is worked out before served is updated. Only an extension request not seen
            // before gets answered, which keeps the same last request from being answered twice.
            boolean unseen = SmartFox.sent.size() > served;
            served = SmartFox.sent.size();
            // Connecting is handled first. Login is answered only once the status is CONNECTED and
            // the last request was a login, and the room join only once the status is LOGGED. The
            // joined room takes the name the request asked for.
            if (SmartFox.current.isConnecting()) {
                SmartFox.current.serve("connection", "success", true);
            } else if (status == Status.CONNECTED && last instanceof LoginRequest) {
                SmartFox.current.serve("login");
            } else if (status == Status.LOGGED && last instanceof JoinRoomRequest) {
                SmartFox.current.serve("roomJoin", "room", new Room(((JoinRoomRequest) last).roomName));
            } else if (unseen && last instanceof ExtensionRequest) {
                // The wanted request is returned unanswered. served already counts it, so a later
                // serveUntil will not answer it unless something newer is sent.
                if (((ExtensionRequest) last).cmd.equals(cmd)) {
                    return (ExtensionRequest) last;
                }
                // Any other command gets replyTo's reply. answer also runs a frame, which may
                // queue more requests.
                answer(((ExtensionRequest) last).cmd, replyTo((ExtensionRequest) last));
            }
        }
        return null;
    }

    /** The reply serveUntil gives a request: one no branch acts on. */
    protected SFSObject replyTo(ExtensionRequest request) {
        // Protected and not final, so a subclass can override it to answer chosen commands with
        // real replies.
        return reply(NqSfsCodes.GET_BADGES_FAILURE);
    }

    /** The message the alert shows now, or null when none is shown. */
    protected String alert() throws Exception {
        Field visible = AlertManager.class.getDeclaredField("visible");
        Field message = AlertManager.class.getDeclaredField("message");
        visible.setAccessible(true);
        message.setAccessible(true);
        // Both fields are read by reflection. The message is returned only while visible is true,
        // so a hidden alert's old text reads as null.
        return visible.getBoolean(controller.alertManager) ? (String) message.get(controller.alertManager) : null;
    }

    /** A texture region with no GL texture behind it (0 x 0), for parts that only read its size. */
    protected static TextureRegion region() throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // The Texture is created without its constructor, so no GL texture exists. Its data field
        // gets a FileTextureData built on a null file.
        Texture texture = (Texture) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Texture.class);
        Field data = Texture.class.getDeclaredField("data");
        data.setAccessible(true);
        data.set(texture, new FileTextureData(null, null, null, false));
        return new TextureRegion(texture);
    }

    /** Every extension request sent with this command, oldest first. */
    protected static List<ExtensionRequest> sent(String cmd) {
        List<ExtensionRequest> found = new ArrayList<ExtensionRequest>();
        // Scans all of SmartFox.sent since the last clear, whatever served says, so both answered
        // and unanswered requests count.
        for (Request request : SmartFox.sent) {
            if (request instanceof ExtensionRequest && ((ExtensionRequest) request).cmd.equals(cmd)) {
                found.add((ExtensionRequest) request);
            }
        }
        return found;
    }
}
