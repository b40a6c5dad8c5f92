/*
 * Converts a MostRecentGameInfoEntity to and from an Android Parcel: strings under ids 1 and 2, a
 * long under 3, three Uri values under 4 to 6, and an int under 1000. The writer emits each
 * getter's value under its id. The reader fills locals by id, checks that the position ends
 * exactly at j, and passes the locals to the constructor in id order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.games.internal.player.MostRecentGameInfoEntity;

public class MostRecentGameInfoEntityCreator implements Parcelable.Creator {

    public static void writeToParcel(MostRecentGameInfoEntity mostrecentgameinfoentity, Parcel parcel, int i) {
        int j = b.a(parcel);
        // Only the three Uri writes under ids 4 to 6 take i.
        b.a(parcel, 1, mostrecentgameinfoentity.a(), false);
        b.a(parcel, 1000, mostrecentgameinfoentity.g());
        b.a(parcel, 2, mostrecentgameinfoentity.b(), false);
        b.a(parcel, 3, mostrecentgameinfoentity.c());
        b.a(parcel, 4, mostrecentgameinfoentity.d(), i, false);
        b.a(parcel, 5, mostrecentgameinfoentity.e(), i, false);
        b.a(parcel, 6, mostrecentgameinfoentity.f(), i, false);
        b.a(parcel, j);
    }

    public MostRecentGameInfoEntity readFromParcel(Parcel parcel) {
        int i = 0;
        long l = 0L;
        int j = a.b(parcel);
        // The three Uri locals are filled in reverse name order: uri2 from id 4, uri1 from id 5
        // and uri from id 6. Any of them stays null if its id is missing.
        Uri uri = null;
        Uri uri1 = null;
        Uri uri2 = null;
        String s = null;
        String s1 = null;
        while (parcel.dataPosition() < j) {
            int k = a.a(parcel);
            switch (a.a(k)) {
                case 1:
                    s1 = a.o(parcel, k);
                    break;
                case 2:
                    s = a.o(parcel, k);
                    break;
                case 3:
                    // The long under id 3 stays 0L when absent.
                    l = a.i(parcel, k);
                    break;
                case 4:
                    uri2 = a.a(parcel, k, Uri.CREATOR);
                    break;
                case 5:
                    uri1 = a.a(parcel, k, Uri.CREATOR);
                    break;
                case 6:
                    uri = a.a(parcel, k, Uri.CREATOR);
                    break;
                case 1000:
                    i = a.g(parcel, k);
                    break;
                default:
                    a.b(parcel, k);
                    break;
            }
        }
        // With j = 80, a last read ending at 84 throws "Overread allowed size end=80".
        if (parcel.dataPosition() != j) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a(
                    (new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else {
            // Passing uri2, uri1, uri gives the constructor ids 4, 5, 6 in order; likewise s1 (id
            // 1) comes before s (id 2).
            return new MostRecentGameInfoEntity(i, s1, s, l, uri2, uri1, uri);
        }
    }

    /**
     * Returns an array of i null slots; a negative i throws NegativeArraySizeException.
     */
    public MostRecentGameInfoEntity[] createArray(int i) {
        return new MostRecentGameInfoEntity[i];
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
