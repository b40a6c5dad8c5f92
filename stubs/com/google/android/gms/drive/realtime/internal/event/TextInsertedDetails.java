// Play services stand-in (no registry serves it): holds what unnamed.TextInsertedDetailsCreator parcels.
package com.google.android.gms.drive.realtime.internal.event;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.TextInsertedDetailsCreator;

public class TextInsertedDetails implements Parcelable {
    public static final Parcelable.Creator<TextInsertedDetails> CREATOR = new TextInsertedDetailsCreator();
    public final int a, b, c;

    public TextInsertedDetails(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { TextInsertedDetailsCreator.writeToParcel(this, out, flags); }
}
