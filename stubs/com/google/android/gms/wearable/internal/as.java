// Play services stand-in (no registry serves it): holds what unnamed.EventBatchCreator parcels.
package com.google.android.gms.wearable.internal;

import java.util.ArrayList;

public class as {
    public final int a, b;
    public final long c;
    public final ArrayList<ak> d;

    public as(int a, int b, long c, ArrayList<ak> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
