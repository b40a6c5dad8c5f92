// Play services stand-in (no registry serves it): holds what unnamed.PlayerLevelInfoCreator parcels.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.PlayerLevelInfoCreator;

public class PlayerLevelInfo implements Parcelable {
    public static final Parcelable.Creator<PlayerLevelInfo> CREATOR = new PlayerLevelInfoCreator();
    private final long b, c;
    private final PlayerLevel d, e;
    private final int a;

    public PlayerLevelInfo(int a, long b, long c, PlayerLevel d, PlayerLevel e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public long b() { return b; }
    public long c() { return c; }
    public PlayerLevel d() { return d; }
    public PlayerLevel e() { return e; }
    public int a() { return a; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { PlayerLevelInfoCreator.writePlayerLevelInfo(this, out, flags); }
}
