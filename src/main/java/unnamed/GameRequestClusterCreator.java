/*
 * Serializes a GameRequestCluster as two numbered Parcel fields: a list of GameRequestEntity under
 * id 1 and an int under id 1000. readFromParcel loops over fields up to the bound j. It keeps the
 * last value seen for each id and builds the cluster from the int and the list.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.internal.request.GameRequestCluster;
import com.google.android.gms.games.request.GameRequestEntity;

import java.util.ArrayList;

public class GameRequestClusterCreator implements android.os.Parcelable.Creator {

    public static void writeToParcel(GameRequestCluster gamerequestcluster, Parcel parcel, int i) {
        int j = b.a(parcel);
        // The list goes through b.b rather than b.a. The reader's case 1 reads it back as a list
        // with GameRequestEntity.CREATOR, so the element type has to agree on both sides.
        b.b(parcel, 1, gamerequestcluster.b(), false);
        b.a(parcel, 1000, gamerequestcluster.a());
        b.a(parcel, j);
    }

    public GameRequestCluster readFromParcel(Parcel parcel) {
        int i = 0;
        int j = a.b(parcel);
        // Stays null when id 1 is absent, and the cluster is then built with a null list.
        ArrayList arraylist = null;
        while (parcel.dataPosition() < j) {
            int k = a.a(parcel);
            switch (a.a(k)) {
                case 1:
                    arraylist = a.c(parcel, k, GameRequestEntity.CREATOR);
                    break;
                case 1000:
                    i = a.g(parcel, k);
                    break;
                default:
                    a.b(parcel, k);
                    break;
            }
        }
        // Ending anywhere but exactly at j throws, with j in the message.
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a(
                    (new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else {
            return new GameRequestCluster(i, arraylist);
        }
    }

    /**
     * Returns an array of i null slots; a negative i throws NegativeArraySizeException.
     */
    public GameRequestCluster[] createArray(int i) {
        return new GameRequestCluster[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
