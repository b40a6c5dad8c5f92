// Play services stand-in (no registry serves it): holds what unnamed.WearableStatusCreator parcels.
package com.google.android.gms.wearable.internal;

public class z {
    public final int a, b;
    public final ai c;

    public z(int a, int b, ai c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
