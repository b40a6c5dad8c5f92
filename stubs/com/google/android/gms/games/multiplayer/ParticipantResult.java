// Play services stand-in (no registry serves it): holds what unnamed.ParticipantResultCreator parcels.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ParticipantResultCreator;

public class ParticipantResult implements Parcelable {
    public static final Parcelable.Creator<ParticipantResult> CREATOR = new ParticipantResultCreator();
    private final String b;
    private final int c, d, a;

    public ParticipantResult(int a, String b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public String b() { return b; }
    public int c() { return c; }
    public int d() { return d; }
    public int a() { return a; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ParticipantResultCreator.writeParticipantResult(this, out, flags); }
}
