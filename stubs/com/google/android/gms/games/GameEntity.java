// Play services stand-in (no registry serves it): holds what unnamed.GameEntityCreator parcels.
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import unnamed.GameEntityCreator;

/**
 * Implements only Parcelable here, unlike Play services, where GameEntity also implements Game
 * with named getters such as getApplicationId and getDisplayName.
 */
public class GameEntity implements Parcelable {
    public static final Parcelable.Creator<GameEntity> CREATOR = new GameEntityCreator();
    private final String a, b, c, d, e, f, q, h, j, l;
    private final Uri g, i, k;
    private final boolean m, p, u, v, n, o, w;
    private final int r, s, t, x;

    public GameEntity(int x, String a, String b, String c, String d, String e, String f, Uri g, Uri i, Uri k, boolean m, boolean p, String q, int r, int s, int t, boolean u, boolean v, String h, String j, String l, boolean n, boolean o, boolean w) {
        this.x = x;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.i = i;
        this.k = k;
        this.m = m;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.h = h;
        this.j = j;
        this.l = l;
        this.n = n;
        this.o = o;
        this.w = w;
    }

    public String a() { return a; }
    public String b() { return b; }
    public String c() { return c; }
    public String d() { return d; }
    public String e() { return e; }
    public String f() { return f; }
    public Uri g() { return g; }
    public Uri i() { return i; }
    public Uri k() { return k; }
    public boolean m() { return m; }
    public boolean p() { return p; }
    public String q() { return q; }
    public int r() { return r; }
    public int s() { return s; }
    public int t() { return t; }
    public boolean u() { return u; }
    public boolean v() { return v; }
    public String h() { return h; }
    public String j() { return j; }
    public String l() { return l; }
    public boolean n() { return n; }
    public boolean o() { return o; }
    public boolean w() { return w; }
    public int x() { return x; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { GameEntityCreator.writeGameEntity(this, out, flags); }
}
