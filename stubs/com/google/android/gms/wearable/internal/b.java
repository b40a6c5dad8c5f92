// Play services stand-in (no registry serves it): holds what unnamed.FilterRegistrationCreator parcels.
package com.google.android.gms.wearable.internal;

import android.content.IntentFilter;
import android.os.IBinder;

public class b {
    public final int a_4;
    private final IBinder a;
    public final IntentFilter[] c;

    public b(int a_4, IBinder a, IntentFilter[] c) {
        this.a_4 = a_4;
        this.a = a;
        this.c = c;
    }

    public IBinder a() { return a; }
}
