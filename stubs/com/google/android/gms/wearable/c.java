// Play services stand-in (no registry serves it): holds what unnamed.WearableNodeCreator parcels.
package com.google.android.gms.wearable;

public class c {
    public final int a;
    private final String v2, v3;
    private final int v4, v5;
    private final boolean v6;

    public c(int a, String v2, String v3, int v4, int v5, boolean v6) {
        this.a = a;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.v5 = v5;
        this.v6 = v6;
    }

    public String a() { return v2; }
    public String b() { return v3; }
    public int c() { return v4; }
    public int d() { return v5; }
    public boolean e() { return v6; }
}
