// Play services stand-in (no registry serves it): holds what unnamed.ChannelCallbackCreator parcels.
package com.google.android.gms.wearable.internal;

import android.os.IBinder;

public class ao {
    public final int a_4;
    private final IBinder a;

    public ao(int a_4, IBinder a) {
        this.a_4 = a_4;
        this.a = a;
    }

    public IBinder a() { return a; }
}
