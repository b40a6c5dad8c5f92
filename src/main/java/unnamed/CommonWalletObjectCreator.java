/*
 * Moves a CommonWalletObject into a Parcel and back. writeToParcel writes twenty numbered fields,
 * which are strings, two ints, a boolean, one nested object and several lists, between an opening
 * call and a closing call fed the int the opening call returned. readFromParcel reads fields until
 * the parcel position reaches the recorded end, routes each one by id into a local, and passes all
 * twenty locals to the CommonWalletObject constructor in id order. Nested objects and list
 * elements are rebuilt with the CREATOR of their own type, and createFromParcel and newArray just
 * forward to readFromParcel and createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

import java.util.ArrayList;

public class CommonWalletObjectCreator implements Parcelable.Creator {
    // Writes the fields in safe-parcel layout; fields 16 to 20 are written out of id order.
    public static void writeToParcel(CommonWalletObject commonWalletobject, Parcel parcel, int flags) {
        // The returned int is given back to the closing call at the end of this method, so each
        // field write sits between the two.
        int versionCode = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        // Id 1 is taken from the method b(), not from a field, and the reader puts it in i2, the
        // first constructor argument.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, commonWalletobject.b());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, commonWalletobject.a, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, commonWalletobject.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, commonWalletobject.c, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, commonWalletobject.d, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 6, commonWalletobject.e, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 7, commonWalletobject.f, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 8, commonWalletobject.g, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 9, commonWalletobject.h, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 10, commonWalletobject.i);
        // Ids 11, 13, 16, 18, 19 and 20 go through b.b rather than b.a, and the reader takes each
        // one back as an ArrayList built with its element type's CREATOR.
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, 11, commonWalletobject.j, false);
        // flags is passed on only for id 12, the single nested object, which the reader rebuilds
        // with wobs.l's CREATOR.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 12, commonWalletobject.k, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, 13, commonWalletobject.l, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 14, commonWalletobject.m, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 15, commonWalletobject.n, false);
        // Ids 17 and 16, then 19 and 18, are swapped here, but readFromParcel matches fields by id
        // in its switch, so the swap does not change what is read back.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 17, commonWalletobject.p);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, 16, commonWalletobject.o, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, 19, commonWalletobject.r, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, 18, commonWalletobject.q, false);
        com.google.android.gms.common.internal.safeparcel.b.b(parcel, 20, commonWalletobject.s, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, versionCode);
    }

    // Reads the fields by id; unknown ids are skipped.
    public CommonWalletObject readFromParcel(Parcel parcel) {
        // Fields are read until the parcel position reaches this end value.
        int parcelableSize = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        int i = 0;
        // Each list local starts from what ig.ga() returns, so a list id that is absent from the
        // parcel reaches the constructor as that value rather than as null.
        ArrayList field11List = com.google.android.gms.internal.ig.ga();
        // Unlike the lists, the nested id 12 stays null when the parcel lacks it.
        com.google.android.gms.wallet.wobs.l timestampRange = null;
        ArrayList locations = com.google.android.gms.internal.ig.ga();
        String str9 = null;
        String str10 = null;
        ArrayList field16List = com.google.android.gms.internal.ig.ga();
        boolean z = false;
        ArrayList field18List = com.google.android.gms.internal.ig.ga();
        ArrayList field19List = com.google.android.gms.internal.ig.ga();
        ArrayList field20List = com.google.android.gms.internal.ig.ga();
        int i2 = 0;
        while (parcel.dataPosition() < parcelableSize) {
            int readInt = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
            // The header int read just above picks the case through a.a(readInt) and is then
            // passed to the typed read for that field.
            switch (com.google.android.gms.common.internal.safeparcel.a.a(readInt)) {
                case 1:
                    i2 = com.google.android.gms.common.internal.safeparcel.a.g(parcel, readInt);
                    break;
                case 2:
                    str = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 3:
                    str2 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 4:
                    str3 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 5:
                    str4 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 6:
                    str5 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 7:
                    str6 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 8:
                    str7 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 9:
                    str8 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 10:
                    i = com.google.android.gms.common.internal.safeparcel.a.g(parcel, readInt);
                    break;
                case 11:
                    field11List = com.google.android.gms.common.internal.safeparcel.a.c(parcel, readInt,
                            com.google.android.gms.wallet.wobs.p.CREATOR);
                    break;
                case 12:
                    timestampRange = com.google.android.gms.common.internal.safeparcel.a.a(parcel, readInt,
                            com.google.android.gms.wallet.wobs.l.CREATOR);
                    break;
                case 13:
                    locations = com.google.android.gms.common.internal.safeparcel.a.c(parcel, readInt, LatLng.CREATOR);
                    break;
                case 14:
                    str9 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 15:
                    str10 = com.google.android.gms.common.internal.safeparcel.a.o(parcel, readInt);
                    break;
                case 16:
                    field16List = com.google.android.gms.common.internal.safeparcel.a.c(parcel, readInt,
                            com.google.android.gms.wallet.wobs.d.CREATOR);
                    break;
                case 17:
                    // Id 17 is the only boolean field.
                    z = com.google.android.gms.common.internal.safeparcel.a.c(parcel, readInt);
                    break;
                case 18:
                    // Ids 18 and 20 are both read with wobs.n's CREATOR but kept in separate
                    // lists, so swapping them in the constructor call would mix up the two lists.
                    field18List = com.google.android.gms.common.internal.safeparcel.a.c(parcel, readInt,
                            com.google.android.gms.wallet.wobs.n.CREATOR);
                    break;
                case 19:
                    field19List = com.google.android.gms.common.internal.safeparcel.a.c(parcel, readInt,
                            com.google.android.gms.wallet.wobs.j.CREATOR);
                    break;
                case 20:
                    field20List = com.google.android.gms.common.internal.safeparcel.a.c(parcel, readInt,
                            com.google.android.gms.wallet.wobs.n.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.a.b(parcel, readInt);
                    break;
            }
        }
        // A position past the end, such as 208 against an end of 200, means the last field overran
        // its bounds, so this throws instead of returning a partly read object.
        if (parcel.dataPosition() != parcelableSize) {
            throw new com.google.android.gms.common.internal.safeparcel.a.a("Overread allowed size end=" + parcelableSize, parcel);
        }
        // Arguments run in id order 1 to 20, and ids missing from the parcel keep their starting
        // values.
        return new CommonWalletObject(i2, str, str2, str3, str4, str5, str6, str7, str8, i, field11List, timestampRange, locations, str9, str10, field16List, z, field18List, field19List, field20List);
    }

    public CommonWalletObject[] createArray(int size) {
        return new CommonWalletObject[size];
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
