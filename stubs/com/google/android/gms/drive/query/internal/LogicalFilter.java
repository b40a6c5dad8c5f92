// Play services stand-in (no registry serves it): holds what unnamed.LogicalFilterCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import unnamed.LogicalFilterCreator;

public class LogicalFilter implements Parcelable {
    public static final Parcelable.Creator<LogicalFilter> CREATOR = new LogicalFilterCreator();
    public final Operator a;
    public final ArrayList<FilterHolder> b;
    public final int c;

    public LogicalFilter(int c, Operator a, ArrayList<FilterHolder> b) {
        this.c = c;
        this.a = a;
        this.b = b;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { LogicalFilterCreator.writeToParcel(this, out, flags); }
}
