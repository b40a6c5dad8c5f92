// Stand-in for Amazon Device Messaging (no registry serves it): this device has no ADM service, so it is unsupported and never registers.
package com.amazon.device.messaging;

import android.content.Context;

public class ADM {

    public ADM(Context context) {
    }

    /**
     * Always false in this stub; the real ADM reports whether the device supports it.
     */
    public boolean isSupported() {
        return false;
    }

    public String getRegistrationId() {
        return null;
    }

    public void startRegister() {
    }
}
