/*
 * Serializes a ParticipantEntity as Parcel fields 1 to 12 plus 1000. The fields are strings, two
 * Uri values, ints, a boolean, a nested PlayerEntity and a ParticipantResult. writeToParcel emits
 * one getter value per id. readFromParcel loops until the bound j and assigns each known id to its
 * local, with later duplicates overwriting earlier ones. It then builds the participant, or throws
 * if the fields did not end exactly at j.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import com.google.android.gms.games.multiplayer.ParticipantResult;

public class ParticipantEntityCreator implements Parcelable.Creator {

    /**
     * Ids 3, 4, 8 and 10 are nested objects and receive i. Ids 1, 2, 6, 11 and 12 are strings, 5
     * and 9 are ints, and 7 is a boolean, matching the read calls in the switch below.
     */
    public static void writeToParcel(ParticipantEntity participantentity, Parcel parcel, int i) {
        int j = b.a(parcel);
        b.a(parcel, 1, participantentity.j(), false);
        b.a(parcel, 1000, participantentity.m());
        b.a(parcel, 2, participantentity.e(), false);
        b.a(parcel, 3, participantentity.f(), i, false);
        b.a(parcel, 4, participantentity.h(), i, false);
        b.a(parcel, 5, participantentity.a());
        b.a(parcel, 6, participantentity.b(), false);
        b.a(parcel, 7, participantentity.d());
        b.a(parcel, 8, participantentity.k(), i, false);
        b.a(parcel, 9, participantentity.c());
        b.a(parcel, 10, participantentity.l(), i, false);
        b.a(parcel, 11, participantentity.g(), false);
        b.a(parcel, 12, participantentity.i(), false);
        b.a(parcel, j);
    }

    public ParticipantEntity readFromParcel(Parcel parcel) {
        int j = a.b(parcel);
        int k = 0;
        // Each of the five String locals starts at null and stays null if its id is missing, so
        // the constructor can receive null for any of them.
        String s = null;
        String s1 = null;
        Uri uri = null;
        Uri uri1 = null;
        int l = 0;
        String s2 = null;
        boolean flag = false;
        PlayerEntity playerentity = null;
        int i1 = 0;
        ParticipantResult participantresult = null;
        String s3 = null;
        String s4 = null;
        while (parcel.dataPosition() < j) {
            int j1 = a.a(parcel);
            switch (a.a(j1)) {
                case 1:
                    s = a.o(parcel, j1);
                    break;
                case 2:
                    s1 = a.o(parcel, j1);
                    break;
                // uri1 takes id 3 and uri takes id 4, and the constructor lists uri1 first.
                case 3:
                    uri1 = a.a(parcel, j1, Uri.CREATOR);
                    break;
                case 4:
                    uri = a.a(parcel, j1, Uri.CREATOR);
                    break;
                case 5:
                    l = a.g(parcel, j1);
                    break;
                case 6:
                    s2 = a.o(parcel, j1);
                    break;
                case 7:
                    flag = a.c(parcel, j1);
                    break;
                case 8:
                    // PlayerEntity under id 8 and ParticipantResult under id 10 are each read
                    // through their own CREATOR.
                    playerentity = a.a(parcel, j1, PlayerEntity.CREATOR);
                    break;
                case 9:
                    i1 = a.g(parcel, j1);
                    break;
                case 10:
                    participantresult = a.a(parcel, j1, ParticipantResult.CREATOR);
                    break;
                case 11:
                    s3 = a.o(parcel, j1);
                    break;
                case 12:
                    s4 = a.o(parcel, j1);
                    break;
                // The id-1000 int lands in k and is the first constructor argument.
                case 1000:
                    k = a.g(parcel, j1);
                    break;
                default:
                    a.b(parcel, j1);
                    break;
            }
        }
        // Any final position other than exactly j throws, so a parcel read past its bound never
        // yields a participant.
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a(
                    (new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else {
            // Arguments follow id order 1000, 1 to 12: k, s, s1, uri1, uri, l, s2, flag,
            // playerentity, i1, participantresult, s3, s4. Several are Strings or ints of the same
            // type, so a wrong order would still compile.
            return new ParticipantEntity(k, s, s1, uri1, uri, l, s2, flag, playerentity, i1, participantresult, s3,
                    s4);
        }
    }

    /**
     * Returns an array of i null slots for the Creator's newArray.
     */
    public ParticipantEntity[] createArray(int i) {
        return new ParticipantEntity[i];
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
