// Play services stand-in (no registry serves it): holds what unnamed.InFilterCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import unnamed.InFilterCreator;

public class InFilter implements Parcelable {
    public static final Parcelable.Creator<InFilter> CREATOR = new InFilterCreator();
    public final MetadataBundle a;
    public final int b;

    public InFilter(int b, MetadataBundle a) {
        this.b = b;
        this.a = a;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { InFilterCreator.writeToParcel(this, out, flags); }
}
