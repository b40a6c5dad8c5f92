// Play services stand-in (no registry serves it): a value the callers only pass on; it parcels as an empty object.
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;

public class m implements Parcelable {
    public static final Parcelable.Creator<m> CREATOR = new Parcelable.Creator<m>() {
        public m createFromParcel(Parcel in) {
            in.setDataPosition(a.b(in));
            return new m();
        }

        public m[] newArray(int size) { return new m[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { b.a(out, b.a(out)); }
}
