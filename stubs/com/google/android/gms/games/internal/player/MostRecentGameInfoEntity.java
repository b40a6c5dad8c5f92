// Play services stand-in (no registry serves it): holds what unnamed.MostRecentGameInfoEntityCreator parcels.
package com.google.android.gms.games.internal.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import unnamed.MostRecentGameInfoEntityCreator;

public class MostRecentGameInfoEntity implements Parcelable {
    public static final Parcelable.Creator<MostRecentGameInfoEntity> CREATOR = new MostRecentGameInfoEntityCreator();
    private final String a, b;
    private final long c;
    private final Uri d, e, f;
    private final int g;

    public MostRecentGameInfoEntity(int g, String a, String b, long c, Uri d, Uri e, Uri f) {
        this.g = g;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public String a() { return a; }
    public String b() { return b; }
    public long c() { return c; }
    public Uri d() { return d; }
    public Uri e() { return e; }
    public Uri f() { return f; }
    public int g() { return g; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { MostRecentGameInfoEntityCreator.writeToParcel(this, out, flags); }
}
