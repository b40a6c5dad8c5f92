// Play services stand-in (no registry serves it): holds what unnamed.ReferenceShiftedDetailsCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ReferenceShiftedDetailsCreator;

public class ReferenceShiftedDetails implements Parcelable {
    public static final Parcelable.Creator<ReferenceShiftedDetails> CREATOR = new ReferenceShiftedDetailsCreator();
    public final int a, d, e;
    public final String b, c;

    public ReferenceShiftedDetails(int a, String b, String c, int d, int e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ReferenceShiftedDetailsCreator.writeToParcel(this, out, flags); }
}
