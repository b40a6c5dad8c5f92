// Play services stand-in (no registry serves it): holds what unnamed.MilestoneEntityCreator parcels.
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.MilestoneEntityCreator;

/**
 * Implements only Parcelable, unlike Play services, where MilestoneEntity also implements
 * Milestone.
 */
public class MilestoneEntity implements Parcelable {
    public static final Parcelable.Creator<MilestoneEntity> CREATOR = new MilestoneEntityCreator();
    private final String a, c;
    private final long b, e;
    private final byte[] f;
    private final int d, g;

    public MilestoneEntity(int g, String a, long b, long e, byte[] f, int d, String c) {
        this.g = g;
        this.a = a;
        this.b = b;
        this.e = e;
        this.f = f;
        this.d = d;
        this.c = c;
    }

    public String a() { return a; }
    public long b() { return b; }
    public long e() { return e; }
    public byte[] f() { return f; }
    public int d() { return d; }
    public String c() { return c; }
    public int g() { return g; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { MilestoneEntityCreator.writeMilestoneEntity(this, out, flags); }
}
