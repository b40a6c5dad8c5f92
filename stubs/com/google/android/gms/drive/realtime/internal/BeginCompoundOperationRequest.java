// Play services stand-in (no registry serves it): holds what unnamed.BeginCompoundOperationRequestCreator parcels.
package com.google.android.gms.drive.realtime.internal;

public class BeginCompoundOperationRequest {
    public final int a;
    public final boolean b;
    public final String c;

    public BeginCompoundOperationRequest(int a, boolean b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
