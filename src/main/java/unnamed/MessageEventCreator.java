/*
 * Converts af values to and from Parcel data as five numbered fields: two ints, two strings and a
 * byte array. writeToParcel takes four of them from accessor methods. readFromParcel picks each
 * field by its number, leaves missing ones at 0 or null, and throws if reading ended past the
 * declared span before it builds the af.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.wearable.internal.af;

public class MessageEventCreator implements Parcelable.Creator {
    /**
     * Each value is read back with a call that depends on its type: a.g for ints, a.o for strings
     * and a.r for bytes. A type change on this side must be matched in the reader's case for the
     * same number.
     */
    public static void writeToParcel(af messageEvent, Parcel parcel, int i) {
        int start = b.a(parcel);
        b.a(parcel, 1, messageEvent.a);
        // This value comes from messageEvent.a() and is read in case 2 as an int into i2.
        b.a(parcel, 2, messageEvent.a());
        b.a(parcel, 3, messageEvent.b(), false);
        b.a(parcel, 4, messageEvent.c(), false);
        b.a(parcel, 5, messageEvent.d(), false);
        b.a(parcel, start);
    }

    public af readFromParcel(Parcel parcel) {
        String str = null;
        int end = a.b(parcel);
        int i2 = 0;
        byte[] bArr = null;
        String str3 = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = a.a(parcel);
            switch (a.a(header)) {
                case 1:
                    i = a.g(parcel, header);
                    break;
                case 2:
                    i2 = a.g(parcel, header);
                    break;
                case 3:
                    str3 = a.o(parcel, header);
                    break;
                case 4:
                    bArr = a.r(parcel, header);
                    break;
                case 5:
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
        // Argument order follows field order: i is field 1, i2 field 2, str3 field 3, bArr field 4
        // and str field 5. For example, a parcel without field 4 gives af(i, i2, str3, null, str).
        return new af(i, i2, str3, bArr, str);
    }

    public af[] createArray(int i) {
        return new af[i];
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
