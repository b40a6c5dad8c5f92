// Play services stand-in (no registry serves it): holds what unnamed.FilterHolderCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.FilterHolderCreator;

public class FilterHolder implements Parcelable {
    public static final Parcelable.Creator<FilterHolder> CREATOR = new FilterHolderCreator();
    public final ComparisonFilter b;
    public final FieldOnlyFilter c;
    public final LogicalFilter d;
    public final NotFilter e;
    public final InFilter f;
    public final MatchAllFilter g;
    public final HasFilter h;
    public final int a;

    public FilterHolder(int a, ComparisonFilter b, FieldOnlyFilter c, LogicalFilter d, NotFilter e, InFilter f, MatchAllFilter g, HasFilter h) {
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

    public void writeToParcel(Parcel out, int flags) { FilterHolderCreator.writeToParcel(this, out, flags); }
}
