// Play services stand-in (no registry serves it): holds what unnamed.TimestampRangeCreator parcels.
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.TimestampRangeCreator;

public class l implements Parcelable {
    public static final Parcelable.Creator<l> CREATOR = new TimestampRangeCreator();
    private final int v1;
    public final long a, b;

    public l(int v1, long a, long b) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
    }

    public int a() { return v1; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { TimestampRangeCreator.writeToParcel(this, out, flags); }
}
