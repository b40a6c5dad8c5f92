// Play services stand-in (no registry serves it): holds what unnamed.ValueChangedDetailsCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ValueChangedDetailsCreator;

public class ValueChangedDetails implements Parcelable {
    public static final Parcelable.Creator<ValueChangedDetails> CREATOR = new ValueChangedDetailsCreator();
    public final int a, b;

    public ValueChangedDetails(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ValueChangedDetailsCreator.writeToParcel(this, out, flags); }
}
