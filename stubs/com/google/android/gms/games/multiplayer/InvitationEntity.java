// Play services stand-in (no registry serves it): holds what unnamed.InvitationEntityCreator parcels.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.games.GameEntity;
import java.util.ArrayList;
import unnamed.InvitationEntityCreator;

/**
 * Implements only Parcelable here, unlike Play services, where InvitationEntity also implements
 * Invitation with getters such as getInvitationId.
 */
public class InvitationEntity implements Parcelable {
    public static final Parcelable.Creator<InvitationEntity> CREATOR = new InvitationEntityCreator();
    private final GameEntity c;
    private final String d;
    private final long f;
    private final int g, h, i, a;
    private final ParticipantEntity e;
    private final ArrayList<ParticipantEntity> k;

    public InvitationEntity(int a, GameEntity c, String d, long f, int g, ParticipantEntity e, ArrayList<ParticipantEntity> k, int h, int i) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.f = f;
        this.g = g;
        this.e = e;
        this.k = k;
        this.h = h;
        this.i = i;
    }

    public GameEntity c() { return c; }
    public String d() { return d; }
    public long f() { return f; }
    public int g() { return g; }
    public ParticipantEntity e() { return e; }
    public ArrayList<ParticipantEntity> k() { return k; }
    public int h() { return h; }
    public int i() { return i; }
    public int a() { return a; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { InvitationEntityCreator.writeToParcel(this, out, flags); }
}
