// Play services stand-in (no registry serves it): holds what unnamed.GameRequestClusterCreator parcels.
package com.google.android.gms.games.internal.request;

import com.google.android.gms.games.request.GameRequestEntity;
import java.util.ArrayList;

public class GameRequestCluster {
    private final ArrayList<GameRequestEntity> b;
    private final int a;

    public GameRequestCluster(int a, ArrayList<GameRequestEntity> b) {
        this.a = a;
        this.b = b;
    }

    public ArrayList<GameRequestEntity> b() { return b; }
    public int a() { return a; }
}
