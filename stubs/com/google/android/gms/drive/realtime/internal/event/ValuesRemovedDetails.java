// Play services stand-in (no registry serves it): holds what unnamed.ValuesRemovedDetailsCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ValuesRemovedDetailsCreator;

public class ValuesRemovedDetails implements Parcelable {
    public static final Parcelable.Creator<ValuesRemovedDetails> CREATOR = new ValuesRemovedDetailsCreator();
    public final int a, b, c, d, f;
    public final String e;

    public ValuesRemovedDetails(int a, int b, int c, int d, String e, int f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ValuesRemovedDetailsCreator.writeToParcel(this, out, flags); }
}
