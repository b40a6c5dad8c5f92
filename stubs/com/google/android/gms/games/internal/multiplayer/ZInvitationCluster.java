// Play services stand-in (no registry serves it): holds what unnamed.ZInvitationClusterCreator parcels.
package com.google.android.gms.games.internal.multiplayer;

import com.google.android.gms.games.multiplayer.InvitationEntity;
import java.util.ArrayList;

public class ZInvitationCluster {
    private final ArrayList<InvitationEntity> b;
    private final int a;

    public ZInvitationCluster(int a, ArrayList<InvitationEntity> b) {
        this.a = a;
        this.b = b;
    }

    public ArrayList<InvitationEntity> b() { return b; }
    public int a() { return a; }
}
