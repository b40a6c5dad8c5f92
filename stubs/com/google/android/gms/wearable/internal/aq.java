// Play services stand-in (no registry serves it): holds what unnamed.VersionInfoCreator parcels.
package com.google.android.gms.wearable.internal;

public class aq {
    public final int a, b, c;

    public aq(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
