// Play services stand-in (no registry serves it): holds what unnamed.FieldOnlyFilterCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import unnamed.FieldOnlyFilterCreator;

public class FieldOnlyFilter implements Parcelable {
    public static final Parcelable.Creator<FieldOnlyFilter> CREATOR = new FieldOnlyFilterCreator();
    public final MetadataBundle a;
    public final int b;

    public FieldOnlyFilter(int b, MetadataBundle a) {
        this.b = b;
        this.a = a;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { FieldOnlyFilterCreator.writeToParcel(this, out, flags); }
}
