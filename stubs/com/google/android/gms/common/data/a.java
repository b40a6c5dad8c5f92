// Play services stand-in (no registry serves it): a value the callers only pass on; it parcels as an empty object.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;

public class a implements Parcelable {
    public static final Parcelable.Creator<a> CREATOR = new Parcelable.Creator<a>() {
        public a createFromParcel(Parcel in) {
            in.setDataPosition(com.google.android.gms.common.internal.safeparcel.a.b(in));
            return new a();
        }

        public a[] newArray(int size) { return new a[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { b.a(out, b.a(out)); }
}
