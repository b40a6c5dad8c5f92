// Play services stand-in (no registry serves it): holds what unnamed.PutDataRequestCreator parcels.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Bundle;

public class PutDataRequest {
    public final int a;
    private final Uri v2;
    private final Bundle v4;
    private final byte[] v5;

    public PutDataRequest(int a, Uri v2, Bundle v4, byte[] v5) {
        this.a = a;
        this.v2 = v2;
        this.v4 = v4;
        this.v5 = v5;
    }

    public Uri a() { return v2; }
    public Bundle c() { return v4; }
    public byte[] b() { return v5; }
}
