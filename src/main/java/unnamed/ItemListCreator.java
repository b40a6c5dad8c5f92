/*
 * Converts a wobs.d, made of an int, two strings and a list of wobs.b, to and from a Parcel.
 * writeToParcel writes ids 1 to 4 between an opening and a closing call. readFromParcel reads them
 * back by id, rebuilds the list elements with wobs.b's CREATOR (the type IntStringPairCreator
 * handles), and passes them to the d constructor in id order. The Creator methods forward to
 * readFromParcel and createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemListCreator implements Parcelable.Creator {
    // Writes the fields in safe-parcel layout.
    public static void writeToParcel(com.google.android.gms.wallet.wobs.d itemList, Parcel parcel, int flags) {
        // Its return value feeds the closing call, so all four writes sit between the two calls.
        int versionCode = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, itemList.a());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, itemList.a, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, itemList.b, false);
        // Only id 4 uses b.b, which matches the a.c list read in readFromParcel.
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, 4, itemList.c, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, versionCode);
    }

    // Reads the fields by id; unknown ids are skipped.
    public com.google.android.gms.wallet.wobs.d readFromParcel(Parcel parcel) {
        String str = null;
        int parcelableSize = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
        int i = 0;
        // If id 4 is absent, items keeps what ig.ga() returned instead of becoming null.
        ArrayList items = com.google.android.gms.internal.ig.ga();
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
                    str = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 4:
                    items = com.google.android.gms.common.internal.safeparcel.a.c(parcel, readInt,
                            com.google.android.gms.wallet.wobs.b.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.a.b(parcel, readInt);
                    break;
            }
        }
        // Ending past the recorded end, for example at 120 with an end of 112, throws rather than
        // returning a partly read d.
        if (parcel.dataPosition() != parcelableSize) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + parcelableSize, parcel);
        }
        // str2 holds id 2 and str holds id 3, so this call passes them in id order.
        return new com.google.android.gms.wallet.wobs.d(i, str2, str, items);
    }

    public com.google.android.gms.wallet.wobs.d[] createArray(int size) {
        return new com.google.android.gms.wallet.wobs.d[size];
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
