// Play services stand-in (no registry serves it): holds what unnamed.TaskRequestCreator parcels.
package com.google.android.gms.wearable.internal;

public class am {
    public final int a, b;
    public final m c;

    public am(int a, int b, m c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
