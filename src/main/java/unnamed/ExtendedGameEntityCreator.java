/*
 * Converts an ExtendedGameEntity to and from an Android Parcel as numbered fields: ids 1 to 11
 * plus 1000. writeToParcel writes one getter value under each id. readFromParcel takes the ids in
 * whatever order they arrive, stores each one in a local through the switch, and passes all the
 * locals to the ExtendedGameEntity constructor. The ids are the only link between the two sides,
 * so each id in the writer must match its case in the reader and the read call used there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.internal.game.ExtendedGameEntity;
import com.google.android.gms.games.internal.game.GameBadgeEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

import java.util.ArrayList;

public class ExtendedGameEntityCreator implements Parcelable.Creator {

    /**
     * The int i is passed only to the writes of the nested objects under ids 1 and 11. Ids 1 and
     * 1000 are written first, but the reader dispatches by id, so the order of writes does not
     * have to follow the numbers.
     */
    public static void writeToParcel(ExtendedGameEntity extendedgameentity, Parcel parcel, int i) {
        int j = b.a(parcel);
        b.a(parcel, 1, extendedgameentity.m(), i, false);
        b.a(parcel, 1000, extendedgameentity.l());
        b.a(parcel, 2, extendedgameentity.c());
        b.a(parcel, 3, extendedgameentity.d());
        b.a(parcel, 4, extendedgameentity.e());
        b.a(parcel, 5, extendedgameentity.f());
        b.a(parcel, 6, extendedgameentity.g());
        b.a(parcel, 7, extendedgameentity.h(), false);
        b.a(parcel, 8, extendedgameentity.i());
        b.a(parcel, 9, extendedgameentity.j(), false);
        b.b(parcel, 10, extendedgameentity.b(), false);
        b.a(parcel, 11, extendedgameentity.k(), i, false);
        // Passes back the value j returned by the opening call, so every field write has to sit
        // between these two calls.
        b.a(parcel, j);
    }

    public ExtendedGameEntity readFromParcel(Parcel parcel) {
        // Each local keeps its starting value (0, false, 0L or null) if its id never appears in
        // the parcel.
        int i = 0;
        int j = a.b(parcel);
        int k = 0;
        GameEntity gameentity = null;
        int i1 = 0;
        boolean flag = false;
        long l1 = 0L;
        long l2 = 0L;
        String s = null;
        long l3 = 0L;
        String s1 = null;
        ArrayList arraylist = null;
        SnapshotMetadataEntity snapshotmetadataentity = null;
        while (parcel.dataPosition() < j) {
            int k1 = a.a(parcel);
            // If an id appears twice, the later case assignment overwrites the earlier value.
            switch (a.a(k1)) {
                case 1:
                    gameentity = a.a(parcel, k1, GameEntity.CREATOR);
                    break;
                case 2:
                    k = a.g(parcel, k1);
                    break;
                case 3:
                    flag = a.c(parcel, k1);
                    break;
                case 4:
                    i1 = a.g(parcel, k1);
                    break;
                // Case 5 fills l2 and case 6 fills l1. The constructor receives l2 before l1, so
                // its arguments follow id order 1000, 1, 2 ... 11, not the local names.
                case 5:
                    l2 = a.i(parcel, k1);
                    break;
                case 6:
                    l1 = a.i(parcel, k1);
                    break;
                case 7:
                    s = a.o(parcel, k1);
                    break;
                case 8:
                    l3 = a.i(parcel, k1);
                    break;
                case 9:
                    s1 = a.o(parcel, k1);
                    break;
                case 10:
                    arraylist = a.c(parcel, k1, GameBadgeEntity.CREATOR);
                    break;
                case 11:
                    snapshotmetadataentity = a.a(parcel, k1, SnapshotMetadataEntity.CREATOR);
                    break;
                case 1000:
                    i = a.g(parcel, k1);
                    break;
                // Ids not listed here are handed to a.b(parcel, k1) instead of being stored.
                default:
                    a.b(parcel, k1);
                    break;
            }
        }
        // The loop stops once the position reaches j, but a last read can land beyond it. Any
        // final position other than exactly j throws: with j = 120 and a final position of 124,
        // the message reads "Overread allowed size end=120".
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a(
                    (new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else {
            return new ExtendedGameEntity(i, gameentity, k, flag, i1, l2, l1, s, l3, s1, arraylist, snapshotmetadataentity);
        }
    }

    /**
     * Returns an array of i null slots; a negative i throws NegativeArraySizeException.
     */
    public ExtendedGameEntity[] createArray(int i) {
        return new ExtendedGameEntity[i];
    }

    /**
     * This is the raw-typed Creator entry point, so the typed result of readFromParcel is returned
     * as Object.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
