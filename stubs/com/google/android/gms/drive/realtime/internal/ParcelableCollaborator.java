// Play services stand-in (no registry serves it): holds what unnamed.ParcelableCollaboratorCreator parcels.
package com.google.android.gms.drive.realtime.internal;

/**
 * Not Parcelable here, unlike the Play services class.
 */
public class ParcelableCollaborator {
    public final int a;
    public final boolean b, c;
    public final String d, e, f, g, h;

    public ParcelableCollaborator(int a, boolean b, boolean c, String d, String e, String f, String g, String h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
