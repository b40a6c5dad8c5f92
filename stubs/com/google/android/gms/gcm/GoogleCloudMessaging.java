// Stand-in for Google Cloud Messaging (no registry serves it): no messaging service on this device, so registering fails.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * Always throws; the real method returns a registration ID.
     */
    public String register(String... senderIds) throws IOException {
        throw new IOException("no Google Cloud Messaging service on this device");
    }
}
