// Play services stand-in (no registry serves it): holds what unnamed.StringPairCreator parcels.
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.StringPairCreator;

public class j implements Parcelable {
    public static final Parcelable.Creator<j> CREATOR = new StringPairCreator();
    private final int v1;
    public final String a, b;

    public j(int v1, String a, String b) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
    }

    public int a() { return v1; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { StringPairCreator.writeToParcel(this, out, flags); }
}
