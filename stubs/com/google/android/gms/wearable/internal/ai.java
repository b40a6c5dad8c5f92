// Play services stand-in (no registry serves it): holds what unnamed.PeerInfoCreator parcels.
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.PeerInfoCreator;

public class ai implements Parcelable {
    public static final Parcelable.Creator<ai> CREATOR = new PeerInfoCreator();
    public final int a;
    private final String v2, v3;

    public ai(int a, String v2, String v3) {
        this.a = a;
        this.v2 = v2;
        this.v3 = v3;
    }

    public String a() { return v2; }
    public String b() { return v3; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { PeerInfoCreator.writeToParcel(this, out, flags); }
}
