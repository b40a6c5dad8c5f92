// Play services stand-in (no registry serves it): holds what unnamed.TextDeletedDetailsCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.TextDeletedDetailsCreator;

public class TextDeletedDetails implements Parcelable {
    public static final Parcelable.Creator<TextDeletedDetails> CREATOR = new TextDeletedDetailsCreator();
    public final int a, b, c;

    public TextDeletedDetails(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { TextDeletedDetailsCreator.writeToParcel(this, out, flags); }
}
