// Play services stand-in (no registry serves it): holds what unnamed.QuestEntityCreator parcels.
package com.google.android.gms.games.quest;

import android.net.Uri;
import com.google.android.gms.games.GameEntity;
import java.util.ArrayList;

/**
 * Not Parcelable here, unlike the Play services QuestEntity, which implements Quest and has a
 * CREATOR.
 */
public class QuestEntity {
    private final GameEntity i;
    private final String a, e, c, g, b;
    private final long l, m, n, o, p;
    private final Uri d, f;
    private final int j, k, q;
    private final ArrayList<MilestoneEntity> h;

    public QuestEntity(int q, GameEntity i, String a, long l, Uri d, String e, String c, long m, long n, Uri f, String g, String b, long o, long p, int j, int k, ArrayList<MilestoneEntity> h) {
        this.q = q;
        this.i = i;
        this.a = a;
        this.l = l;
        this.d = d;
        this.e = e;
        this.c = c;
        this.m = m;
        this.n = n;
        this.f = f;
        this.g = g;
        this.b = b;
        this.o = o;
        this.p = p;
        this.j = j;
        this.k = k;
        this.h = h;
    }

    public GameEntity i() { return i; }
    public String a() { return a; }
    public long l() { return l; }
    public Uri d() { return d; }
    public String e() { return e; }
    public String c() { return c; }
    public long m() { return m; }
    public long n() { return n; }
    public Uri f() { return f; }
    public String g() { return g; }
    public String b() { return b; }
    public long o() { return o; }
    public long p() { return p; }
    public int j() { return j; }
    public int k() { return k; }
    public ArrayList<MilestoneEntity> h() { return h; }
    public int q() { return q; }
}
