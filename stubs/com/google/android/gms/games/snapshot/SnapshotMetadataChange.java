// Play services stand-in (no registry serves it): holds what unnamed.SnapshotMetadataChangeCreator parcels.
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import com.google.android.gms.common.data.a;

/**
 * Unlike the Play services SnapshotMetadataChange, which is Parcelable, this stub is a plain
 * holder.
 */
public class SnapshotMetadataChange {
    private final String b;
    private final Long c;
    private final Uri e;
    private final a d;
    private final int a;

    public SnapshotMetadataChange(int a, String b, Long c, a d, Uri e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public String b() { return b; }
    public Long c() { return c; }
    public Uri e() { return e; }
    public a d() { return d; }
    public int a() { return a; }
}
