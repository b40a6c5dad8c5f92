/*
 * Converts a wobs.l, made of an int and two longs, to and from a Parcel; CommonWalletObjectCreator
 * and PaymentInfoCreator read nested instances of it with l's CREATOR. writeToParcel writes ids 1
 * to 3 between an opening and a closing call. readFromParcel reads them back by id into locals,
 * and the Creator methods forward to these two.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class TimestampRangeCreator implements Parcelable.Creator {
    // Writes the fields in safe-parcel layout.
    public static void writeToParcel(com.google.android.gms.wallet.wobs.l timestampRange, Parcel parcel, int flags) {
        // Its result goes back into the closing call, which brackets the three writes.
        int versionCode = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, timestampRange.a());
        // Ids 2 and 3 come from the fields a and b, and the reader stores them in j2 and j.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, timestampRange.a);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, timestampRange.b);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, versionCode);
    }

    // Reads the fields by id; unknown ids are skipped.
    public com.google.android.gms.wallet.wobs.l readFromParcel(Parcel parcel) {
        // Both longs start at 0, so a missing id 2 or 3 reaches the constructor as 0.
        long j = 0;
        int parcelableSize = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
        int i = 0;
        long j2 = 0;
        while (parcel.dataPosition() < parcelableSize) {
            int readInt = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.a.a(readInt)) {
                case 1:
                    i = com.google.android.gms.common.internal.safeparcel.a.g(parcel, readInt);
                    break;
                case 2:
                    j2 = com.google.android.gms.common.internal.safeparcel.a.i(parcel, readInt);
                    break;
                case 3:
                    j = com.google.android.gms.common.internal.safeparcel.a.i(parcel, readInt);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.a.b(parcel, readInt);
                    break;
            }
        }
        // A final position past the end, for example 44 against 40, throws rather than building an
        // l.
        if (parcel.dataPosition() != parcelableSize) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + parcelableSize, parcel);
        }
        // j2 holds id 2 and j holds id 3, so the arguments follow id order.
        return new com.google.android.gms.wallet.wobs.l(i, j2, j);
    }

    public com.google.android.gms.wallet.wobs.l[] createArray(int size) {
        return new com.google.android.gms.wallet.wobs.l[size];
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
