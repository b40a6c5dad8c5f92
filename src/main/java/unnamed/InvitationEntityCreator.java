/*
 * Serializes an InvitationEntity as Parcel fields 1 to 8 plus 1000. The fields are a nested
 * GameEntity, a string, a long, ints, a single ParticipantEntity and a list of ParticipantEntity.
 * The static writer emits them from getters. readFromParcel dispatches each id it meets into a
 * local and then builds the invitation, but only if the last field ends exactly at the bound j.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.multiplayer.InvitationEntity;
import com.google.android.gms.games.multiplayer.ParticipantEntity;

import java.util.ArrayList;

public class InvitationEntityCreator implements Parcelable.Creator {

    /**
     * Only the nested objects under ids 1 and 5 receive i; the participant list under id 6 goes
     * through b.b.
     */
    public static void writeToParcel(InvitationEntity invitationentity, Parcel parcel, int i) {
        int j = b.a(parcel);
        b.a(parcel, 1, invitationentity.c(), i, false);
        b.a(parcel, 1000, invitationentity.a());
        b.a(parcel, 2, invitationentity.d(), false);
        b.a(parcel, 3, invitationentity.f());
        b.a(parcel, 4, invitationentity.g());
        b.a(parcel, 5, invitationentity.e(), i, false);
        b.b(parcel, 6, invitationentity.k(), false);
        b.a(parcel, 7, invitationentity.h());
        b.a(parcel, 8, invitationentity.i());
        b.a(parcel, j);
    }

    public InvitationEntity readFromParcel(Parcel parcel) {
        // Unlike the locals below, j is not a default value; it is the bound that both the loop
        // and the final check compare the position to.
        int j = a.b(parcel);
        int k = 0;
        long l = 0L;
        ArrayList arraylist = null;
        int i1 = 0;
        ParticipantEntity participantentity = null;
        int j1 = 0;
        String s = null;
        GameEntity gameentity = null;
        int k1 = 0;
        while (parcel.dataPosition() < j) {
            int l1 = a.a(parcel);
            switch (a.a(l1)) {
                case 1:
                    gameentity = a.a(parcel, l1, GameEntity.CREATOR);
                    break;
                case 2:
                    s = a.o(parcel, l1);
                    break;
                case 3:
                    l = a.i(parcel, l1);
                    break;
                case 4:
                    j1 = a.g(parcel, l1);
                    break;
                case 5:
                    // Id 5 holds one ParticipantEntity and id 6 a list of them; both are read with
                    // the same ParticipantEntity.CREATOR.
                    participantentity = a.a(parcel, l1, ParticipantEntity.CREATOR);
                    break;
                case 6:
                    arraylist = a.c(parcel, l1, ParticipantEntity.CREATOR);
                    break;
                case 7:
                    i1 = a.g(parcel, l1);
                    break;
                case 8:
                    k = a.g(parcel, l1);
                    break;
                // The id-1000 int goes into k1, which is the first constructor argument.
                case 1000:
                    k1 = a.g(parcel, l1);
                    break;
                default:
                    a.b(parcel, l1);
                    break;
            }
        }
        // A final position beyond j throws rather than returning the invitation.
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a(
                    (new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else {
            // Arguments follow id order: k1 (1000), gameentity (1), s (2), l (3), j1 (4),
            // participantentity (5), arraylist (6), i1 (7), k (8). Swapping two of the int locals
            // here would still compile but would mix up the fields.
            return new InvitationEntity(k1, gameentity, s, l, j1, participantentity, arraylist, i1, k);
        }
    }

    public InvitationEntity[] createArray(int i) {
        return new InvitationEntity[i];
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
