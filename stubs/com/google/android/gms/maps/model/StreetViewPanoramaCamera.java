// Play services stand-in (no registry serves it): a value the callers only pass on; it parcels as an empty object.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;

public class StreetViewPanoramaCamera implements Parcelable {
    public static final Parcelable.Creator<StreetViewPanoramaCamera> CREATOR = new Parcelable.Creator<StreetViewPanoramaCamera>() {
        public StreetViewPanoramaCamera createFromParcel(Parcel in) {
            // Skips the object's fields; the real camera reads zoom, tilt and bearing.
            in.setDataPosition(a.b(in));
            return new StreetViewPanoramaCamera();
        }

        public StreetViewPanoramaCamera[] newArray(int size) { return new StreetViewPanoramaCamera[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { b.a(out, b.a(out)); }
}
