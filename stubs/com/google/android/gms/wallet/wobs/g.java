// Play services stand-in (no registry serves it): holds what unnamed.AmountCreator parcels.
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.AmountCreator;

public class g implements Parcelable {
    public static final Parcelable.Creator<g> CREATOR = new AmountCreator();
    private final int v1;
    public final int a, f;
    public final String b, d;
    public final double c;
    public final long e;

    public g(int v1, int a, String b, double c, String d, long e, int f) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public int a() { return v1; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { AmountCreator.writeToParcel(this, out, flags); }
}
