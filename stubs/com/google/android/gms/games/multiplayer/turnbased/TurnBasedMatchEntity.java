// Play services stand-in (no registry serves it): holds what unnamed.TurnBasedMatchEntityCreator parcels.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import java.util.ArrayList;

/**
 * Not Parcelable here, unlike the Play services TurnBasedMatchEntity, which implements
 * TurnBasedMatch and has a CREATOR.
 */
public class TurnBasedMatchEntity {
    private final GameEntity a;
    private final String b, c, i, l, o, g, u;
    private final long d, j;
    private final int e, h, n, q, f, v;
    private final byte[] m, p;
    private final ArrayList<ParticipantEntity> k;
    private final Bundle r;
    private final boolean t;

    public TurnBasedMatchEntity(int v, GameEntity a, String b, String c, long d, String i, long j, String l, int e, int h, int n, byte[] m, ArrayList<ParticipantEntity> k, String o, byte[] p, int q, Bundle r, int f, boolean t, String g, String u) {
        this.v = v;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.i = i;
        this.j = j;
        this.l = l;
        this.e = e;
        this.h = h;
        this.n = n;
        this.m = m;
        this.k = k;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.f = f;
        this.t = t;
        this.g = g;
        this.u = u;
    }

    public GameEntity a() { return a; }
    public String b() { return b; }
    public String c() { return c; }
    public long d() { return d; }
    public String i() { return i; }
    public long j() { return j; }
    public String l() { return l; }
    public int e() { return e; }
    public int h() { return h; }
    public int n() { return n; }
    public byte[] m() { return m; }
    public ArrayList<ParticipantEntity> k() { return k; }
    public String o() { return o; }
    public byte[] p() { return p; }
    public int q() { return q; }
    public Bundle r() { return r; }
    public int f() { return f; }
    public boolean t() { return t; }
    public String g() { return g; }
    public String u() { return u; }
    public int v() { return v; }
}
