package com.nq.ninequiz;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.nq.ninequiz.assets.Assets;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.NqSfsCodes;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Field;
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
import sfs2x.client.requests.Request;

/**
 * Starts the program as MainActivity does, then its logic through initSystems() with no GL; the
 * test takes the server's seat through the SmartFox stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = {"com.badlogic.gdx.backends.android"})
public abstract class GameTest {

    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    protected MainActivity activity;
    protected GameController controller;

    @Before
    public void startActivity() throws Exception {
        SmartFox.sent.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        controller = activity.gameController;
    }

    /** The logic start, with assets that need no GL (no frame is drawn, so nothing is loaded). */
    protected void start() throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        controller.assets = (Assets) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Assets.class);
        controller.assets.blastEffect = new ParticleEffect();
        controller.assets.behindWordEffect = new ParticleEffect();
        controller.assets.behindNumberEffect = new ParticleEffect();
        controller.screenWidth = 480;
        controller.screenHeight = 800;
        controller.initSystems();
    }

    /** One frame of the request queue and of the systems that need no drawing. */
    protected void frame() {
        controller.netIntentManager.update(0.1f);
        controller.transitionManager.update(0.1f);
        controller.initializer.update(0.1f);
        controller.challengeManager.update(0.1f);
        SmartFox.current.pump();
    }

    /** Plays the server through connection, login and room join for whatever is queued. */
    protected void connect() {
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

    protected static SFSObject reply(NqSfsCodes code, Object... keyValues) {
        SFSObject params = new SFSObject();
        params.putInt("NqSfsCode", code.ordinal());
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
        frame();
    }

    /** Every extension request sent with this command, oldest first. */
    protected static List<ExtensionRequest> sent(String cmd) {
        List<ExtensionRequest> found = new ArrayList<ExtensionRequest>();
        for (Request request : SmartFox.sent) {
            if (request instanceof ExtensionRequest && ((ExtensionRequest) request).cmd.equals(cmd)) {
                found.add((ExtensionRequest) request);
            }
        }
        return found;
    }
}
