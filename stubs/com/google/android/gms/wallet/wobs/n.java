// Play services stand-in (no registry serves it): holds what unnamed.WobsMessageCreator parcels.
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.WobsMessageCreator;

public class n implements Parcelable {
    public static final Parcelable.Creator<n> CREATOR = new WobsMessageCreator();
    private final int v1;
    public final String a, b;

    public n(int v1, String a, String b) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
    }

    public int a() { return v1; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { WobsMessageCreator.writeToParcel(this, out, flags); }
}
