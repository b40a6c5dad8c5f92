/*
 * Converts a wobs.b to and from a Parcel. writeToParcel emits an int and two strings under ids 1
 * to 3 between an opening and a closing call. readFromParcel reads them back by id and builds a b,
 * and the two Creator methods forward to readFromParcel and createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class IntStringPairCreator implements Parcelable.Creator {
    // Writes the fields in safe-parcel layout.
    public static void writeToParcel(com.google.android.gms.wallet.wobs.b intStringPair, Parcel parcel, int flags) {
        // The int returned here goes back into the closing call, which brackets the three field
        // writes.
        int versionCode = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, intStringPair.a());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, intStringPair.a, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, intStringPair.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, versionCode);
    }

    // Reads the fields by id; unknown ids are skipped.
    public com.google.android.gms.wallet.wobs.b readFromParcel(Parcel parcel) {
        String str = null;
        int parcelableSize = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
        int i = 0;
        String str2 = null;
        while (parcel.dataPosition() < parcelableSize) {
            int readInt = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.a.a(readInt)) {
                case 1:
                    i = com.google.android.gms.common.internal.safeparcel.a.g(parcel, readInt);
                    break;
                case 2:
                    // Id 2 lands in str2 and id 3 in str; the constructor takes str2 first, so its
                    // arguments still follow id order.
                    str2 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 3:
                    str = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.a.b(parcel, readInt);
                    break;
            }
        }
        // Stopping past the end, for example at 52 with an end of 48, means a field overran, so
        // this throws rather than returning a b.
        if (parcel.dataPosition() != parcelableSize) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + parcelableSize, parcel);
        }
        // A string id missing from the parcel reaches the constructor as null, and a missing id 1
        // reaches it as 0.
        return new com.google.android.gms.wallet.wobs.b(i, str2, str);
    }

    public com.google.android.gms.wallet.wobs.b[] createArray(int size) {
        return new com.google.android.gms.wallet.wobs.b[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
