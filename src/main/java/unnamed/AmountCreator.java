/*
 * Turns a wobs.g into a Parcel and back through the Parcelable.Creator contract. writeToParcel
 * emits seven numbered fields between an opening call and a closing call that receives the int the
 * opening call returned. readFromParcel walks the parcel, routes each field by its id into a
 * local, and hands the locals to the g constructor in id order. createFromParcel and newArray only
 * forward to readFromParcel and createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class AmountCreator implements Parcelable.Creator {
    // Writes the fields in safe-parcel layout.
    public static void writeToParcel(com.google.android.gms.wallet.wobs.g amount, Parcel parcel, int flags) {
        // The int captured here is handed back to the closing call below, so every field write
        // sits between the two calls.
        int versionCode = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        // Id 1 comes from the method a() and id 2 from the field a; the reader puts id 1 into i3
        // and id 2 into i2.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, amount.a());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, amount.a);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, amount.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, amount.c);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, amount.d, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 6, amount.e);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 7, amount.f);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, versionCode);
    }

    // Reads the fields by id; unknown ids are skipped. Field 7 defaults to -1.
    public com.google.android.gms.wallet.wobs.g readFromParcel(Parcel parcel) {
        int i = -1;
        // Fields are read until the parcel position reaches this end value.
        int parcelableSize = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
        int i2 = 0;
        long j = 0;
        double d = 0.0d;
        String str = null;
        String str2 = null;
        int i3 = 0;
        while (parcel.dataPosition() < parcelableSize) {
            int readInt = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.a.a(readInt)) {
                case 1:
                    i3 = com.google.android.gms.common.internal.safeparcel.a.g(parcel, readInt);
                    break;
                case 2:
                    i2 = com.google.android.gms.common.internal.safeparcel.a.g(parcel, readInt);
                    break;
                case 3:
                    str2 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 4:
                    d = com.google.android.gms.common.internal.safeparcel.a.m(parcel, readInt);
                    break;
                case 5:
                    str = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 6:
                    j = com.google.android.gms.common.internal.safeparcel.a.i(parcel, readInt);
                    break;
                case 7:
                    i = com.google.android.gms.common.internal.safeparcel.a.g(parcel, readInt);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.a.b(parcel, readInt);
                    break;
            }
        }
        // Any position other than the end means the last field ran past it; for example, an end of
        // 100 with position 104 after the final read throws here, and no g is built.
        if (parcel.dataPosition() != parcelableSize) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + parcelableSize, parcel);
        }
        // Arguments follow id order 1 to 7, and any id missing from the parcel keeps its starting
        // value of 0, 0.0 or null.
        return new com.google.android.gms.wallet.wobs.g(i3, i2, str2, d, str, j, i);
    }

    public com.google.android.gms.wallet.wobs.g[] createArray(int size) {
        return new com.google.android.gms.wallet.wobs.g[size];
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
