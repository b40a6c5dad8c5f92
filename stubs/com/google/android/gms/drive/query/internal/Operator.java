// Play services stand-in (no registry serves it): holds what unnamed.OperatorCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.OperatorCreator;

public class Operator implements Parcelable {
    public static final Parcelable.Creator<Operator> CREATOR = new OperatorCreator();
    public final String j;
    public final int k;

    public Operator(int k, String j) {
        this.k = k;
        this.j = j;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { OperatorCreator.writeToParcel(this, out, flags); }
}
