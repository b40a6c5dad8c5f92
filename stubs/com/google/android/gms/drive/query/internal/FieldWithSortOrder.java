// Play services stand-in (no registry serves it): holds what unnamed.FieldWithSortOrderCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.FieldWithSortOrderCreator;

public class FieldWithSortOrder implements Parcelable {
    public static final Parcelable.Creator<FieldWithSortOrder> CREATOR = new FieldWithSortOrderCreator();
    public final String a;
    public final boolean b;
    public final int c;

    public FieldWithSortOrder(int c, String a, boolean b) {
        this.c = c;
        this.a = a;
        this.b = b;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { FieldWithSortOrderCreator.writeToParcel(this, out, flags); }
}
