/*
 * Moves a GameBadgeEntity through an Android Parcel as numbered fields: an int under id 1, strings
 * under 2 and 3, a Uri under 4 and an int under 1000. The static writer emits them from getters.
 * readFromParcel collects them by id into locals and builds a new entity, and it rejects a parcel
 * whose fields do not end exactly at the bound j.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.internal.game.GameBadgeEntity;

public class GameBadgeEntityCreator implements Parcelable.Creator {

    /**
     * Only the Uri write under id 4 receives i.
     */
    public static void writeToParcel(GameBadgeEntity gamebadgeentity, Parcel parcel, int i) {
        int j = b.a(parcel);
        b.a(parcel, 1, gamebadgeentity.a());
        b.a(parcel, 1000, gamebadgeentity.e());
        b.a(parcel, 2, gamebadgeentity.b(), false);
        b.a(parcel, 3, gamebadgeentity.c(), false);
        b.a(parcel, 4, gamebadgeentity.d(), i, false);
        b.a(parcel, j);
    }

    public GameBadgeEntity readFromParcel(Parcel parcel) {
        int i = 0;
        int j = a.b(parcel);
        // Locals whose ids are missing stay at 0 or null and are passed to the constructor as they
        // are.
        int k = 0;
        String s = null;
        String s1 = null;
        Uri uri = null;
        while (parcel.dataPosition() < j) {
            int l = a.a(parcel);
            switch (a.a(l)) {
                case 1:
                    k = a.g(parcel, l);
                    break;
                // Id 2 fills s1 and id 3 fills s. The constructor takes s1 before s, which keeps
                // its arguments in id order.
                case 2:
                    s1 = a.o(parcel, l);
                    break;
                case 3:
                    s = a.o(parcel, l);
                    break;
                case 4:
                    uri = a.a(parcel, l, Uri.CREATOR);
                    break;
                case 1000:
                    i = a.g(parcel, l);
                    break;
                default:
                    a.b(parcel, l);
                    break;
            }
        }
        // A position beyond j after the last field throws instead of returning a partly read
        // badge.
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a(
                    (new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else {
            return new GameBadgeEntity(i, k, s1, s, uri);
        }
    }

    /**
     * Returns an array of i null slots for the Creator's newArray.
     */
    public GameBadgeEntity[] createArray(int i) {
        return new GameBadgeEntity[i];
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
