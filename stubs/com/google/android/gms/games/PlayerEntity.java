// Play services stand-in (no registry serves it): holds what unnamed.PlayerEntityCreator parcels.
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.games.internal.player.MostRecentGameInfoEntity;
import unnamed.PlayerEntityCreator;

/**
 * Implements only Parcelable here, unlike Play services, where PlayerEntity also implements Player
 * with getters such as getPlayerId and getDisplayName.
 */
public class PlayerEntity implements Parcelable {
    public static final Parcelable.Creator<PlayerEntity> CREATOR = new PlayerEntityCreator();
    private final String a, b, d, f, k;
    private final Uri c, e;
    private final long g, h;
    private final int i, n;
    private final MostRecentGameInfoEntity m;
    private final PlayerLevelInfo l;
    private final boolean j;

    public PlayerEntity(int n, String a, String b, Uri c, Uri e, long g, int i, long h, String d, String f, String k, MostRecentGameInfoEntity m, PlayerLevelInfo l, boolean j) {
        this.n = n;
        this.a = a;
        this.b = b;
        this.c = c;
        this.e = e;
        this.g = g;
        this.i = i;
        this.h = h;
        this.d = d;
        this.f = f;
        this.k = k;
        this.m = m;
        this.l = l;
        this.j = j;
    }

    public String a() { return a; }
    public String b() { return b; }
    public Uri c() { return c; }
    public Uri e() { return e; }
    public long g() { return g; }
    public int i() { return i; }
    public long h() { return h; }
    public String d() { return d; }
    public String f() { return f; }
    public String k() { return k; }
    public MostRecentGameInfoEntity m() { return m; }
    public PlayerLevelInfo l() { return l; }
    public boolean j() { return j; }
    public int n() { return n; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { PlayerEntityCreator.writePlayerEntity(this, out, flags); }
}
