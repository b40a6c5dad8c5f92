// Play services stand-in (no registry serves it): holds what unnamed.ParcelableObjectChangedEventCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ParcelableObjectChangedEventCreator;

public class ParcelableObjectChangedEvent implements Parcelable {
    public static final Parcelable.Creator<ParcelableObjectChangedEvent> CREATOR = new ParcelableObjectChangedEventCreator();
    public final int a, g, h;
    public final String b, c, e, f;
    public final boolean d;

    public ParcelableObjectChangedEvent(int a, String b, String c, boolean d, String e, String f, int g, int h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ParcelableObjectChangedEventCreator.writeToParcel(this, out, flags); }
}
