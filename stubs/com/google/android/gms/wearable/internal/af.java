// Play services stand-in (no registry serves it): holds what unnamed.MessageEventCreator parcels.
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.MessageEventCreator;

public class af implements Parcelable {
    public static final Parcelable.Creator<af> CREATOR = new MessageEventCreator();
    public final int a;
    private final int v2;
    private final String v3, v5;
    private final byte[] v4;

    public af(int a, int v2, String v3, byte[] v4, String v5) {
        this.a = a;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.v5 = v5;
    }

    public int a() { return v2; }
    public String b() { return v3; }
    public byte[] c() { return v4; }
    public String d() { return v5; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { MessageEventCreator.writeToParcel(this, out, flags); }
}
