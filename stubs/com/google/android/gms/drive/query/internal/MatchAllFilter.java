// Play services stand-in (no registry serves it): holds what unnamed.MatchAllFilterCreator parcels.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.MatchAllFilterCreator;

public class MatchAllFilter implements Parcelable {
    public static final Parcelable.Creator<MatchAllFilter> CREATOR = new MatchAllFilterCreator();
    public final int a;

    public MatchAllFilter(int a) {
        this.a = a;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { MatchAllFilterCreator.writeToParcel(this, out, flags); }
}
