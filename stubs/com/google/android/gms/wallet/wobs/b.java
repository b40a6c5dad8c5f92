// Play services stand-in (no registry serves it): holds what unnamed.IntStringPairCreator parcels.
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.IntStringPairCreator;

public class b implements Parcelable {
    public static final Parcelable.Creator<b> CREATOR = new IntStringPairCreator();
    private final int v1;
    public final String a, b;

    public b(int v1, String a, String b) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
    }

    public int a() { return v1; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { IntStringPairCreator.writeToParcel(this, out, flags); }
}
