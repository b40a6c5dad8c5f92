// Play services stand-in (no registry serves it): holds what unnamed.ValuesSetDetailsCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ValuesSetDetailsCreator;

public class ValuesSetDetails implements Parcelable {
    public static final Parcelable.Creator<ValuesSetDetails> CREATOR = new ValuesSetDetailsCreator();
    public final int a, b, c, d;

    public ValuesSetDetails(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ValuesSetDetailsCreator.writeToParcel(this, out, flags); }
}
