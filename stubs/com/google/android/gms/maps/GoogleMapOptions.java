// Play services stand-in (no registry serves it): holds what unnamed.GoogleMapOptionsCreator parcels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Unlike the Play services GoogleMapOptions, which is Parcelable with its own CREATOR, this stub
 * is a plain holder.
 */
public class GoogleMapOptions {
    private final int a, j;
    private final byte b, c, d, e, f, g, h, i;
    private final CameraPosition k;

    public GoogleMapOptions(int a, byte b, byte c, int j, CameraPosition k, byte d, byte e, byte f, byte g, byte h, byte i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.j = j;
        this.k = k;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    public int a() { return a; }
    public byte b() { return b; }
    public byte c() { return c; }
    public int j() { return j; }
    public CameraPosition k() { return k; }
    public byte d() { return d; }
    public byte e() { return e; }
    public byte f() { return f; }
    public byte g() { return g; }
    public byte h() { return h; }
    public byte i() { return i; }
}
