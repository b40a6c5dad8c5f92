// Play services stand-in (no registry serves it): holds what unnamed.SortOrderCreator parcels.
package com.google.android.gms.drive.query;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.drive.query.internal.FieldWithSortOrder;
import java.util.ArrayList;
import unnamed.SortOrderCreator;

public class SortOrder implements Parcelable {
    public static final Parcelable.Creator<SortOrder> CREATOR = new SortOrderCreator();
    public final ArrayList<FieldWithSortOrder> a;
    public final int b;

    public SortOrder(int b, ArrayList<FieldWithSortOrder> a) {
        this.b = b;
        this.a = a;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { SortOrderCreator.writeToParcel(this, out, flags); }
}
