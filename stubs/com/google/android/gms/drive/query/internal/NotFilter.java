// Play services stand-in (no registry serves it): holds what unnamed.NotFilterCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.NotFilterCreator;

public class NotFilter implements Parcelable {
    public static final Parcelable.Creator<NotFilter> CREATOR = new NotFilterCreator();
    public final FilterHolder a;
    public final int b;

    public NotFilter(int b, FilterHolder a) {
        this.b = b;
        this.a = a;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { NotFilterCreator.writeToParcel(this, out, flags); }
}
