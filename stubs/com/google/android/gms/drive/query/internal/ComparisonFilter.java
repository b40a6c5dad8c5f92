// Play services stand-in (no registry serves it): holds what unnamed.ComparisonFilterCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import unnamed.ComparisonFilterCreator;

public class ComparisonFilter implements Parcelable {
    public static final Parcelable.Creator<ComparisonFilter> CREATOR = new ComparisonFilterCreator();
    public final Operator a;
    public final MetadataBundle b;
    public final int c;

    public ComparisonFilter(int c, Operator a, MetadataBundle b) {
        this.c = c;
        this.a = a;
        this.b = b;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ComparisonFilterCreator.writeToParcel(this, out, flags); }
}
