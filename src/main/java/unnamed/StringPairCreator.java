/*
 * Converts a wobs.j, made of an int and two strings, to and from a Parcel;
 * CommonWalletObjectCreator reads its id 19 list with j's CREATOR. writeToParcel writes ids 1 to 3
 * between an opening and a closing call. readFromParcel reads them back by id and builds a j, and
 * the Creator methods forward to these two.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPairCreator implements Parcelable.Creator {
    // Writes the fields in safe-parcel layout.
    public static void writeToParcel(com.google.android.gms.wallet.wobs.j stringPair, Parcel parcel, int flags) {
        // The int returned here is handed back to the closing call after the three writes.
        int versionCode = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, stringPair.a());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, stringPair.a, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, stringPair.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, versionCode);
    }

    // Reads the fields by id; unknown ids are skipped.
    public com.google.android.gms.wallet.wobs.j readFromParcel(Parcel parcel) {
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
                    // str2 receives id 2 and str receives id 3, and the constructor below takes
                    // str2 first.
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
        // Stopping beyond the end, for example at 40 with an end of 36, throws instead of
        // returning a j.
        if (parcel.dataPosition() != parcelableSize) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + parcelableSize, parcel);
        }
        // Missing string ids arrive as null, and a missing id 1 arrives as 0.
        return new com.google.android.gms.wallet.wobs.j(i, str2, str);
    }

    public com.google.android.gms.wallet.wobs.j[] createArray(int size) {
        return new com.google.android.gms.wallet.wobs.j[size];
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
