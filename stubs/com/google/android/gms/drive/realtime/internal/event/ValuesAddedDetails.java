// Play services stand-in (no registry serves it): holds what unnamed.ValuesAddedDetailsCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ValuesAddedDetailsCreator;

public class ValuesAddedDetails implements Parcelable {
    public static final Parcelable.Creator<ValuesAddedDetails> CREATOR = new ValuesAddedDetailsCreator();
    public final int a, b, c, d, f;
    public final String e;

    public ValuesAddedDetails(int a, int b, int c, int d, String e, int f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ValuesAddedDetailsCreator.writeToParcel(this, out, flags); }
}
