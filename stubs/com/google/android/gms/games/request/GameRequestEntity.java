// Play services stand-in (no registry serves it): holds what unnamed.GameRequestEntityCreator parcels.
package com.google.android.gms.games.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import java.util.ArrayList;
import unnamed.GameRequestEntityCreator;

/**
 * Implements only Parcelable here, unlike Play services, where GameRequestEntity also implements
 * GameRequest.
 */
public class GameRequestEntity implements Parcelable {
    public static final Parcelable.Creator<GameRequestEntity> CREATOR = new GameRequestEntityCreator();
    private final GameEntity d;
    private final PlayerEntity e;
    private final byte[] g;
    private final String c;
    private final ArrayList<PlayerEntity> m;
    private final int h, k, a;
    private final long i, j;
    private final Bundle b;

    public GameRequestEntity(int a, GameEntity d, PlayerEntity e, byte[] g, String c, ArrayList<PlayerEntity> m, int h, long i, long j, Bundle b, int k) {
        this.a = a;
        this.d = d;
        this.e = e;
        this.g = g;
        this.c = c;
        this.m = m;
        this.h = h;
        this.i = i;
        this.j = j;
        this.b = b;
        this.k = k;
    }

    public GameEntity d() { return d; }
    public PlayerEntity e() { return e; }
    public byte[] g() { return g; }
    public String c() { return c; }
    public ArrayList<PlayerEntity> m() { return m; }
    public int h() { return h; }
    public long i() { return i; }
    public long j() { return j; }
    public Bundle b() { return b; }
    public int k() { return k; }
    public int a() { return a; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { GameRequestEntityCreator.writeToParcel(this, out, flags); }
}
