// Play services stand-in (no registry serves it): holds what unnamed.ChannelEventCreator parcels.
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ChannelEventCreator;

public class ak implements Parcelable {
    public static final Parcelable.Creator<ak> CREATOR = new ChannelEventCreator();
    public final int a;
    public final String b, c;
    public final long d;

    public ak(int a, String b, String c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ChannelEventCreator.writeToParcel(this, out, flags); }
}
