// Play services stand-in (no registry serves it): holds what unnamed.ParcelableIndexReferenceCreator parcels.
package com.google.android.gms.drive.realtime.internal;

/**
 * Not Parcelable here, unlike Play services.
 */
public class ParcelableIndexReference {
    public final int a, c;
    public final String b;
    public final boolean d;

    public ParcelableIndexReference(int a, String b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
