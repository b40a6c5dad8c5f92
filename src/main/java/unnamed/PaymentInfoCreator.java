/*
 * Converts a wobs.f to and from a Parcel. It has five ids: an int, two strings and two nested
 * objects, a wobs.g and a wobs.l, which are the types AmountCreator and TimestampRangeCreator
 * handle. writeToParcel brackets the writes with an opening and a closing call. readFromParcel
 * reads by id until the recorded end and builds the f in id order, and the Creator methods only
 * forward to these two.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentInfoCreator implements Parcelable.Creator {
    // Writes the fields in safe-parcel layout.
    public static void writeToParcel(com.google.android.gms.wallet.wobs.f paymentInfo, Parcel parcel, int flags) {
        // Its return value is handed to the closing call, so the five writes lie between the two
        // calls.
        int versionCode = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, paymentInfo.a());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, paymentInfo.a, false);
        // Ids 3 and 5 are the nested objects and the only writes that are given flags.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, paymentInfo.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, paymentInfo.c, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, paymentInfo.d, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, versionCode);
    }

    // Reads the fields by id; unknown ids are skipped.
    public com.google.android.gms.wallet.wobs.f readFromParcel(Parcel parcel) {
        // The nested locals start as null, so an f read from a parcel that lacks id 3 or 5 gets
        // null there.
        com.google.android.gms.wallet.wobs.l timestampRange = null;
        int parcelableSize = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
        int i = 0;
        String str = null;
        com.google.android.gms.wallet.wobs.g amount = null;
        String str2 = null;
        while (parcel.dataPosition() < parcelableSize) {
            int readInt = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.a.a(readInt)) {
                case 1:
                    i = com.google.android.gms.common.internal.safeparcel.a.g(parcel, readInt);
                    break;
                case 2:
                    str2 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 3:
                    amount = com.google.android.gms.common.internal.safeparcel.a.a(parcel, readInt,
                            com.google.android.gms.wallet.wobs.g.CREATOR);
                    break;
                case 4:
                    str = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 5:
                    timestampRange = com.google.android.gms.common.internal.safeparcel.a.a(parcel, readInt,
                            com.google.android.gms.wallet.wobs.l.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.a.b(parcel, readInt);
                    break;
            }
        }
        // A final position beyond the end, for example 96 against 90, throws instead of building
        // an f.
        if (parcel.dataPosition() != parcelableSize) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + parcelableSize, parcel);
        }
        // The argument order is ids 1 to 5: i, str2, amount, str, timestampRange.
        return new com.google.android.gms.wallet.wobs.f(i, str2, amount, str, timestampRange);
    }

    public com.google.android.gms.wallet.wobs.f[] createArray(int size) {
        return new com.google.android.gms.wallet.wobs.f[size];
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
