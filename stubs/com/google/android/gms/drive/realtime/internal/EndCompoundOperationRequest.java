// Play services stand-in (no registry serves it): holds what unnamed.EndCompoundOperationRequestCreator parcels.
package com.google.android.gms.drive.realtime.internal;

public class EndCompoundOperationRequest {
    public final int a;

    public EndCompoundOperationRequest(int a) {
        this.a = a;
    }
}
