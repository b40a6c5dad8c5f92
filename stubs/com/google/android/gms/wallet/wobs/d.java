// Play services stand-in (no registry serves it): holds what unnamed.ItemListCreator parcels.
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import unnamed.ItemListCreator;

public class d implements Parcelable {
    public static final Parcelable.Creator<d> CREATOR = new ItemListCreator();
    private final int v1;
    public final String a, b;
    public final ArrayList<b> c;

    public d(int v1, String a, String b, ArrayList<b> c) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public int a() { return v1; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { ItemListCreator.writeToParcel(this, out, flags); }
}
