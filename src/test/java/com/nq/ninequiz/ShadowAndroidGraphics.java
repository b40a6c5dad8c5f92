/*
 * Robolectric shadow that makes AndroidGraphics.checkGL20 always report support, so the libgdx
 * backend can start in tests.
 */
package com.nq.ninequiz;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GL device check, whose EGL natives Robolectric lacks (see the README).
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
