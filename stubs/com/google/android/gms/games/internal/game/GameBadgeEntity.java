// Play services stand-in (no registry serves it): holds what unnamed.GameBadgeEntityCreator parcels.
package com.google.android.gms.games.internal.game;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import unnamed.GameBadgeEntityCreator;

public class GameBadgeEntity implements Parcelable {
    public static final Parcelable.Creator<GameBadgeEntity> CREATOR = new GameBadgeEntityCreator();
    private final int a, e;
    private final String b, c;
    private final Uri d;

    public GameBadgeEntity(int e, int a, String b, String c, Uri d) {
        this.e = e;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public int a() { return a; }
    public String b() { return b; }
    public String c() { return c; }
    public Uri d() { return d; }
    public int e() { return e; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { GameBadgeEntityCreator.writeToParcel(this, out, flags); }
}
