// Play services stand-in (no registry serves it): holds what unnamed.RoomEntityCreator parcels.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import java.util.ArrayList;

/**
 * Not Parcelable here, unlike the Play services RoomEntity, which implements Room.
 */
public class RoomEntity {
    private final String a, b, e;
    private final long c;
    private final int d, f, h, i;
    private final Bundle g;
    private final ArrayList<ParticipantEntity> k;

    public RoomEntity(int i, String a, String b, long c, int d, String e, int f, Bundle g, ArrayList<ParticipantEntity> k, int h) {
        this.i = i;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.k = k;
        this.h = h;
    }

    public String a() { return a; }
    public String b() { return b; }
    public long c() { return c; }
    public int d() { return d; }
    public String e() { return e; }
    public int f() { return f; }
    public Bundle g() { return g; }
    public ArrayList<ParticipantEntity> k() { return k; }
    public int h() { return h; }
    public int i() { return i; }
}
