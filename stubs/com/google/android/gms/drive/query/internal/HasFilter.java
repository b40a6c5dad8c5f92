// Play services stand-in (no registry serves it): holds what unnamed.HasFilterCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import unnamed.HasFilterCreator;

public class HasFilter implements Parcelable {
    public static final Parcelable.Creator<HasFilter> CREATOR = new HasFilterCreator();
    public final MetadataBundle a;
    public final int b;

    public HasFilter(int b, MetadataBundle a) {
        this.b = b;
        this.a = a;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { HasFilterCreator.writeToParcel(this, out, flags); }
}
