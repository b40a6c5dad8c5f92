// Play services stand-in (no registry serves it): holds what unnamed.CommonWalletObjectCreator parcels.
package com.google.android.gms.wallet.wobs;

import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;

/**
 * Unlike the Play services CommonWalletObject, which is Parcelable with its own CREATOR, this stub
 * is a plain holder of fields.
 */
public class CommonWalletObject {
    private final int v1;
    public final String a, b, c, d, e, f, g, h, m, n;
    public final int i;
    public final ArrayList<p> j;
    public final l k;
    public final ArrayList<LatLng> l;
    public final ArrayList<d> o;
    public final boolean p;
    public final ArrayList<n> q, s;
    public final ArrayList<j> r;

    public CommonWalletObject(int v1, String a, String b, String c, String d, String e, String f, String g, String h, int i, ArrayList<p> j, l k, ArrayList<LatLng> l, String m, String n, ArrayList<d> o, boolean p, ArrayList<n> q, ArrayList<j> r, ArrayList<n> s) {
        this.v1 = v1;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
    }

    public int b() { return v1; }
}
