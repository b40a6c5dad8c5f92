// Play services stand-in (no registry serves it): holds what unnamed.ExtendedGameEntityCreator parcels.
package com.google.android.gms.games.internal.game;

import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import java.util.ArrayList;

/**
 * This class is not Parcelable and has no CREATOR, unlike Play services' ExtendedGameEntity, which
 * parcels itself.
 */
public class ExtendedGameEntity {
    private final GameEntity m;
    private final int c, e, l;
    private final boolean d;
    private final long f, g, i;
    private final String h, j;
    private final ArrayList<GameBadgeEntity> b;
    private final SnapshotMetadataEntity k;

    public ExtendedGameEntity(int l, GameEntity m, int c, boolean d, int e, long f, long g, String h, long i, String j, ArrayList<GameBadgeEntity> b, SnapshotMetadataEntity k) {
        this.l = l;
        this.m = m;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.b = b;
        this.k = k;
    }

    public GameEntity m() { return m; }
    public int c() { return c; }
    public boolean d() { return d; }
    public int e() { return e; }
    public long f() { return f; }
    public long g() { return g; }
    public String h() { return h; }
    public long i() { return i; }
    public String j() { return j; }
    public ArrayList<GameBadgeEntity> b() { return b; }
    public SnapshotMetadataEntity k() { return k; }
    public int l() { return l; }
}
