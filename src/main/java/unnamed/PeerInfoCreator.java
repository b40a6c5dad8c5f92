/*
 * Converts ai values, an int plus two strings, to and from Parcel data. The writer emits three
 * numbered fields taken from a field and two accessors. The reader collects them in any order,
 * throws if it read past the declared end, and passes them to the ai constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.wearable.internal.ai;

public class PeerInfoCreator implements Parcelable.Creator {
    public static void writeToParcel(ai peerInfo, Parcel parcel, int i) {
        int start = b.a(parcel);
        b.a(parcel, 1, peerInfo.a);
        // Field 2 comes from peerInfo.a() and field 3 from peerInfo.b(). The reader puts field 2
        // in str2 and field 3 in str.
        b.a(parcel, 2, peerInfo.a(), false);
        b.a(parcel, 3, peerInfo.b(), false);
        b.a(parcel, start);
    }

    public ai readFromParcel(Parcel parcel) {
        String str = null;
        int end = a.b(parcel);
        int i = 0;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int header = a.a(parcel);
            switch (a.a(header)) {
                case 1:
                    i = a.g(parcel, header);
                    break;
                case 2:
                    str2 = a.o(parcel, header);
                    break;
                case 3:
                    str = a.o(parcel, header);
                    break;
                default:
                    // skip fields this reader does not know
                    a.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new a.a("Overread allowed size end=" + end, parcel);
        }
        // str2 comes before str, so a() feeds the second argument and b() the third; either one is
        // null if its field was absent.
        return new ai(i, str2, str);
    }

    public ai[] createArray(int i) {
        return new ai[i];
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
