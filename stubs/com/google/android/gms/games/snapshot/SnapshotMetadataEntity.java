// Play services stand-in (no registry serves it): holds what unnamed.SnapshotMetadataEntityCreator parcels.
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import unnamed.SnapshotMetadataEntityCreator;

/**
 * Implements only Parcelable here, unlike Play services, where SnapshotMetadataEntity also
 * implements SnapshotMetadata.
 */
public class SnapshotMetadataEntity implements Parcelable {
    public static final Parcelable.Creator<SnapshotMetadataEntity> CREATOR = new SnapshotMetadataEntityCreator();
    private final GameEntity a;
    private final PlayerEntity b;
    private final String c, e, h, i, g;
    private final Uri d;
    private final long j, k;
    private final float f;
    private final int l;

    public SnapshotMetadataEntity(int l, GameEntity a, PlayerEntity b, String c, Uri d, String e, String h, String i, long j, long k, float f, String g) {
        this.l = l;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.f = f;
        this.g = g;
    }

    public GameEntity a() { return a; }
    public PlayerEntity b() { return b; }
    public String c() { return c; }
    public Uri d() { return d; }
    public String e() { return e; }
    public String h() { return h; }
    public String i() { return i; }
    public long j() { return j; }
    public long k() { return k; }
    public float f() { return f; }
    public String g() { return g; }
    public int l() { return l; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { SnapshotMetadataEntityCreator.writeToParcel(this, out, flags); }
}
