// Play services stand-in (no registry serves it): holds what unnamed.ParticipantEntityCreator parcels.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.games.PlayerEntity;
import unnamed.ParticipantEntityCreator;

/**
 * Does not implement the Participant interface here, unlike the Play services ParticipantEntity,
 * which does.
 */
public class ParticipantEntity implements Parcelable {
    public static final Parcelable.Creator<ParticipantEntity> CREATOR = new ParticipantEntityCreator();
    private final String j, e, b, g, i;
    private final Uri f, h;
    private final int a, c, m;
    private final boolean d;
    private final PlayerEntity k;
    private final ParticipantResult l;

    public ParticipantEntity(int m, String j, String e, Uri f, Uri h, int a, String b, boolean d, PlayerEntity k, int c, ParticipantResult l, String g, String i) {
        this.m = m;
        this.j = j;
        this.e = e;
        this.f = f;
        this.h = h;
        this.a = a;
        this.b = b;
        this.d = d;
        this.k = k;
        this.c = c;
        this.l = l;
        this.g = g;
        this.i = i;
    }

    public String j() { return j; }
    public String e() { return e; }
    public Uri f() { return f; }
    public Uri h() { return h; }
    public int a() { return a; }
    public String b() { return b; }
    public boolean d() { return d; }
    public PlayerEntity k() { return k; }
    public int c() { return c; }
    public ParticipantResult l() { return l; }
    public String g() { return g; }
    public String i() { return i; }
    public int m() { return m; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ParticipantEntityCreator.writeToParcel(this, out, flags); }
}
