// Play services stand-in (no registry serves it): holds what unnamed.EventEntityCreator parcels.
package com.google.android.gms.games.event;

import android.net.Uri;
import com.google.android.gms.games.PlayerEntity;

/**
 * Neither Parcelable nor given a CREATOR here, unlike the Play services EventEntity, which
 * implements Event.
 */
public class EventEntity {
    private final String a, b, c, e, h;
    private final Uri d;
    private final PlayerEntity f;
    private final long g;
    private final boolean i;
    private final int j;

    public EventEntity(int j, String a, String b, String c, Uri d, String e, PlayerEntity f, long g, String h, boolean i) {
        this.j = j;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    public String a() { return a; }
    public String b() { return b; }
    public String c() { return c; }
    public Uri d() { return d; }
    public String e() { return e; }
    public PlayerEntity f() { return f; }
    public long g() { return g; }
    public String h() { return h; }
    public boolean i() { return i; }
    public int j() { return j; }
}
