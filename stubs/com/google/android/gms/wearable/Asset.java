// Play services stand-in (no registry serves it): holds what unnamed.AssetCreator parcels.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * Unlike the Play services Asset, which is Parcelable, this stub is a plain holder.
 */
public class Asset {
    public final int a;
    private final byte[] v2;
    private final String v3;
    public final ParcelFileDescriptor b;
    public final Uri c;

    public Asset(int a, byte[] v2, String v3, ParcelFileDescriptor b, Uri c) {
        this.a = a;
        this.v2 = v2;
        this.v3 = v3;
        this.b = b;
        this.c = c;
    }

    public byte[] a() { return v2; }
    public String b() { return v3; }
}
