/*
 * Reads and writes a ZInvitationCluster as a list of InvitationEntity under Parcel field id 1 and
 * an int under id 1000. The safeparcel helpers are called by their full package name rather than
 * through imports. The reader walks the fields until the bound j and stores each known id in a
 * local. It builds the cluster only when the position ends exactly at j.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.games.internal.multiplayer.ZInvitationCluster;
import com.google.android.gms.games.multiplayer.InvitationEntity;

import java.util.ArrayList;

public class ZInvitationClusterCreator implements android.os.Parcelable.Creator {

    public static void writeToParcel(ZInvitationCluster zinvitationcluster, Parcel parcel, int i) {
        int j = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        // The element type written here has to be what case 1 reads back with
        // InvitationEntity.CREATOR.
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, 1, zinvitationcluster.b(), false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1000, zinvitationcluster.a());
        // Passes back the j returned at the start, so both field writes sit between the two calls.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, j);
    }

    public ZInvitationCluster readFromParcel(Parcel parcel) {
        int i = 0;
        int j = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
        // Stays null when id 1 never appears, and the cluster is then built with a null list.
        ArrayList arraylist = null;
        while (parcel.dataPosition() < j) {
            int k = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.a.a(k)) {
                case 1:
                    arraylist = com.google.android.gms.common.internal.safeparcel.a
                            .c(parcel, k, InvitationEntity.CREATOR);
                    break;
                case 1000:
                    i = com.google.android.gms.common.internal.safeparcel.a.g(parcel, k);
                    break;
                // Ids other than 1 and 1000 go to a.b(parcel, k) instead of being stored.
                default:
                    com.google.android.gms.common.internal.safeparcel.a.b(parcel, k);
                    break;
            }
        }
        // A last read that lands beyond j throws, with j named in the message.
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a(
                    (new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else {
            return new ZInvitationCluster(i, arraylist);
        }
    }

    /**
     * Returns an array of i null slots; a negative i throws NegativeArraySizeException.
     */
    public ZInvitationCluster[] createArray(int i) {
        return new ZInvitationCluster[i];
    }

    /**
     * The raw-typed Creator entry point returns the readFromParcel result as Object.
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
