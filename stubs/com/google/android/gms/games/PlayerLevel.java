// Play services stand-in (no registry serves it): holds what unnamed.PlayerLevelCreator parcels.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.PlayerLevelCreator;

public class PlayerLevel implements Parcelable {
    public static final Parcelable.Creator<PlayerLevel> CREATOR = new PlayerLevelCreator();
    private final int b, a;
    private final long c, d;

    /**
     * Unlike Play services, this constructor stores any XP bounds unchecked, even negative or
     * non-increasing ones.
     */
    public PlayerLevel(int a, int b, long c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public int b() { return b; }
    public long c() { return c; }
    public long d() { return d; }
    public int a() { return a; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { PlayerLevelCreator.writePlayerLevel(this, out, flags); }
}
