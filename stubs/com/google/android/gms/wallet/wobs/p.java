// Play services stand-in (no registry serves it): holds what unnamed.WalletObjectCreator parcels.
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.WalletObjectCreator;

public class p implements Parcelable {
    public static final Parcelable.Creator<p> CREATOR = new WalletObjectCreator();
    private final int v1;
    public final String a, b;
    public final l c;
    public final n d, e;

    public p(int v1, String a, String b, l c, n d, n e) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public int a() { return v1; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { WalletObjectCreator.writeToParcel(this, out, flags); }
}
