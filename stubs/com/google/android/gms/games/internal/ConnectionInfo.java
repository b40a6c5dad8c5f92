// Play services stand-in (no registry serves it): holds what unnamed.ConnectionInfoCreator parcels.
package com.google.android.gms.games.internal;

public class ConnectionInfo {
    private final String b;
    private final int c, a;

    public ConnectionInfo(int a, String b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public String b() { return b; }
    public int c() { return c; }
    public int a() { return a; }
}
