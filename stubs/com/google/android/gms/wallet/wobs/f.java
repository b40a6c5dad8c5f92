// Play services stand-in (no registry serves it): holds what unnamed.PaymentInfoCreator parcels.
package com.google.android.gms.wallet.wobs;

public class f {
    private final int v1;
    public final String a, c;
    public final g b;
    public final l d;

    public f(int v1, String a, g b, String c, l d) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public int a() { return v1; }
}
