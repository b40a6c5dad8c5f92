// Play services stand-in (no registry serves it): holds what unnamed.StreetViewPanoramaOptionsCreator parcels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

/**
 * Unlike the Play services StreetViewPanoramaOptions, which is Parcelable with its own CREATOR,
 * this stub is a plain holder.
 */
public class StreetViewPanoramaOptions {
    private final int a;
    private final StreetViewPanoramaCamera g;
    private final String j;
    private final LatLng h;
    private final Integer i;
    private final byte b, c, d, e, f;

    public StreetViewPanoramaOptions(int a, StreetViewPanoramaCamera g, String j, LatLng h, Integer i, byte b, byte c, byte d, byte e, byte f) {
        this.a = a;
        this.g = g;
        this.j = j;
        this.h = h;
        this.i = i;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public int a() { return a; }
    public StreetViewPanoramaCamera g() { return g; }
    public String j() { return j; }
    public LatLng h() { return h; }
    public Integer i() { return i; }
    public byte b() { return b; }
    public byte c() { return c; }
    public byte d() { return d; }
    public byte e() { return e; }
    public byte f() { return f; }
}
