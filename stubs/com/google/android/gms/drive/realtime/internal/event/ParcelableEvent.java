// Play services stand-in (no registry serves it): holds what unnamed.ParcelableEventCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ParcelableEventCreator;

public class ParcelableEvent implements Parcelable {
    public static final Parcelable.Creator<ParcelableEvent> CREATOR = new ParcelableEventCreator();
    public final int a;
    public final String b, c, e, f;
    public final boolean d;
    public final TextInsertedDetails g;
    public final TextDeletedDetails h;
    public final ValuesAddedDetails i;
    public final ValuesRemovedDetails j;
    public final ValuesSetDetails k;
    public final ValueChangedDetails l;
    public final ReferenceShiftedDetails m;

    public ParcelableEvent(int a, String b, String c, boolean d, String e, String f, TextInsertedDetails g, TextDeletedDetails h, ValuesAddedDetails i, ValuesRemovedDetails j, ValuesSetDetails k, ValueChangedDetails l, ReferenceShiftedDetails m) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ParcelableEventCreator.writeToParcel(this, out, flags); }
}
